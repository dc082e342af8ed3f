/*
 * Builds and launches an Android send intent from the public fields set on the instance. sendMail
 * picks recipients, body and MIME type from a flag compared without regard to case, then shows a
 * chooser. If no app can take it, a short toast is shown instead.
 */
package com.lanronia.acnecare.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class EmailClient {
	public String[] to;
	public String[] cc;
	public String subject;
	public AppointmentData appData;
	public String body;
	public Uri attachment;

	public Uri getAttachment() {
		return attachment;
	}

	public void setAttachment(Uri attachment) {
		this.attachment = attachment;
	}

	public String[] getTo() {
		return to;
	}

	public void setTo(String[] to) {
		this.to = to;
	}

	public String[] getCc() {
		return cc;
	}

	public void setCc(String[] cc) {
		this.cc = cc;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public AppointmentData getAppData() {
		return appData;
	}

	public void setAppData(AppointmentData appData) {
		this.appData = appData;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * The flag must be non-null, because equalsIgnoreCase is called on it. A flag that matches no
	 * branch sends an intent with only the subject and an empty chooser title.
	 */
	public void sendMail(Context ctx, String flag) {
		String chooserTitle = "";
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		if ((flag.equalsIgnoreCase("Email"))) {
			emailIntent.setData(Uri.parse("mailto:")); // only email apps should
														// handle this
			emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
			emailIntent.putExtra(Intent.EXTRA_CC, cc);
			if ((flag.equalsIgnoreCase("Feedback"))) {
				emailIntent.putExtra(Intent.EXTRA_TEXT, body);
			} else {
				// For flag Email the text is always appData.toString(), so appData must be set
				// before this call. The attachment is added only when it is non-null.
				emailIntent.putExtra(Intent.EXTRA_TEXT, appData.toString());
				if (attachment != null) {
					emailIntent.putExtra(Intent.EXTRA_STREAM, attachment);
				}
			}
			emailIntent.setType("message/rfc822");

			chooserTitle = "Email";
		} else if ((flag.equalsIgnoreCase("Feedback"))) {
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
			if ((flag.equalsIgnoreCase("Feedback"))) {
				// For Feedback the text is body, and no cc is sent.
				emailIntent.putExtra(Intent.EXTRA_TEXT, body);
			} else {
				emailIntent.putExtra(Intent.EXTRA_TEXT, appData.toString());
				if (attachment != null) {
					emailIntent.putExtra(Intent.EXTRA_STREAM, attachment);
				}
			}
			emailIntent.setType("message/rfc822");
			chooserTitle = "Email";
		} else if ((flag.equalsIgnoreCase("ContactHW"))) {
			emailIntent.setData(Uri.parse("mailto:")); 
			// ContactHW sends recipients only, with no body, cc or attachment.
			emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
			emailIntent.setType("message/rfc822");
			chooserTitle = "Email";
		} else if ((flag.equalsIgnoreCase("Share"))) {
			// Share sets no recipients and no mailto data, and uses text/plain, so the chooser can
			// list general share targets and not just mail apps.
			emailIntent.putExtra(Intent.EXTRA_TEXT, body);
			emailIntent.setType("text/plain");

			chooserTitle = "Share using...";
		}
		try {
			ctx.startActivity(Intent.createChooser(emailIntent, chooserTitle));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(ctx, "There are no clients installed.",
					Toast.LENGTH_SHORT).show();
		}
	}

}
