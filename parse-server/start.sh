#!/usr/bin/env bash
# Starts the app's Parse server: PostgreSQL 15 and parse-server, both on 127.0.0.1, in the
# background; returns once http://127.0.0.1:1337/parse/health answers.
#   parse-server/start.sh        set up (first time) and start both
#   parse-server/start.sh stop   stop both
# State (database files, logs, pid) lives in $ACNECARE_PARSE_STATE (default /tmp/acnecare-parse).
# Needs `npm ci` in this folder first.
set -euo pipefail
cd "$(dirname "$0")"

STATE=${ACNECARE_PARSE_STATE:-/tmp/acnecare-parse}
PGDATA_DIR=$STATE/pgdata
PG_PORT=${ACNECARE_PG_PORT:-5433}
PG_BIN=${ACNECARE_PG_BIN:-/usr/lib/postgresql/15/bin}
DB_NAME=acnecare
DB_USER=postgres
DB_PASS=acnecare-db
PORT=1337
HEALTH=http://127.0.0.1:$PORT/parse/health
PID_FILE=$STATE/parse-server.pid

# initdb and pg_ctl refuse root, so as root they run as user postgres.
as_pg() {
	if [ "$(id -u)" = 0 ]; then
		runuser -u postgres -- "$@"
	else
		"$@"
	fi
}

healthy() {
	curl -fsS --max-time 2 "$HEALTH" 2>/dev/null | grep -q '"ok"'
}

stop() {
	if [ -f "$PID_FILE" ]; then
		pid=$(cat "$PID_FILE")
		if kill -0 "$pid" 2>/dev/null; then
			kill "$pid"
			for _ in $(seq 1 50); do
				kill -0 "$pid" 2>/dev/null || break
				sleep 0.2
			done
		fi
		rm -f "$PID_FILE"
	fi
	if [ -f "$PGDATA_DIR/postmaster.pid" ]; then
		as_pg "$PG_BIN/pg_ctl" -D "$PGDATA_DIR" -m fast -w stop >/dev/null
	fi
	echo "Parse server stopped"
}

if [ "${1:-}" = stop ]; then
	stop
	exit 0
fi

if healthy; then
	echo "Parse server already running at http://127.0.0.1:$PORT/parse"
	exit 0
fi

mkdir -p "$STATE"
chmod 755 "$STATE"
if [ ! -f "$PGDATA_DIR/PG_VERSION" ]; then
	mkdir -p "$PGDATA_DIR"
	[ "$(id -u)" = 0 ] && chown postgres: "$PGDATA_DIR"
	chmod 700 "$PGDATA_DIR"
	pwfile=$PGDATA_DIR.pw
	echo "$DB_PASS" > "$pwfile"
	[ "$(id -u)" = 0 ] && chown postgres: "$pwfile"
	as_pg "$PG_BIN/initdb" -D "$PGDATA_DIR" -U "$DB_USER" --pwfile="$pwfile" \
		--auth-host=scram-sha-256 --auth-local=peer -E UTF8 >/dev/null
	rm -f "$pwfile"
fi

# TCP on 127.0.0.1 only; the Unix socket sits in the data folder.
if ! as_pg "$PG_BIN/pg_ctl" -D "$PGDATA_DIR" status >/dev/null 2>&1; then
	as_pg "$PG_BIN/pg_ctl" -D "$PGDATA_DIR" -l "$PGDATA_DIR/postgres.log" -w \
		-o "-c listen_addresses=127.0.0.1 -p $PG_PORT -k $PGDATA_DIR" start >/dev/null
fi

export PGPASSWORD=$DB_PASS
if ! psql -h 127.0.0.1 -p "$PG_PORT" -U "$DB_USER" -d postgres -tAc \
		"SELECT 1 FROM pg_database WHERE datname = '$DB_NAME'" | grep -q 1; then
	psql -h 127.0.0.1 -p "$PG_PORT" -U "$DB_USER" -d postgres -qc "CREATE DATABASE $DB_NAME"
fi

# Its log files go to the state folder too (read when the module loads, hence the variable).
PARSE_SERVER_LOGS_FOLDER=$STATE/logs nohup node node_modules/.bin/parse-server \
	--appId acnecare-app \
	--clientKey acnecare-client \
	--masterKey acnecare-master \
	--databaseURI "postgres://$DB_USER:$DB_PASS@127.0.0.1:$PG_PORT/$DB_NAME" \
	--serverURL "http://127.0.0.1:$PORT/parse" \
	--port "$PORT" \
	--host 127.0.0.1 \
	> "$STATE/parse-server.log" 2>&1 < /dev/null &
echo $! > "$PID_FILE"

for _ in $(seq 1 120); do
	if healthy; then
		echo "Parse server running at http://127.0.0.1:$PORT/parse (log: $STATE/parse-server.log)"
		exit 0
	fi
	if ! kill -0 "$(cat "$PID_FILE")" 2>/dev/null; then
		break
	fi
	sleep 0.5
done
echo "Parse server did not start; see $STATE/parse-server.log" >&2
tail -n 20 "$STATE/parse-server.log" >&2
exit 1
