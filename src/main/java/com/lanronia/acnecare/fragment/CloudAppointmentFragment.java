/*
 * Builds the appointment-booking form inside the host activity and submits the booking by starting
 * AcneCloudActivity and reacting to its result. onActivityCreated inserts the form into the
 * activity's sub_content_view, prefills contact fields from shared preferences and wires the book,
 * camera, clinic and treatment controls. saveAppointment validates the fields in a fixed order,
 * packs them into an AppointmentData and launches AcneCloudActivity with request code CLOUD_CALL.
 * onActivityResult swaps the form for a confirmation layout on RESULT_OK, or shows an error toast
 * on RESULT_CANCELED. The camera button only sets pngURI as the capture target; results carrying
 * the camera's request code get no handling here.
 */
package com.lanronia.acnecare.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanronia.acnecare.R;
import com.lanronia.acnecare.activity.AcneCloudActivity;
import com.lanronia.acnecare.activity.MainActivity;
import com.lanronia.acnecare.common.AppointmentData;
import com.lanronia.acnecare.common.CommonUtil;

import java.io.File;

public class CloudAppointmentFragment extends Fragment {
	
	AlertDialog  alertDialog;
	/**
	 * Static, so both choice dialogs and every instance share one selected index. Picking clinic
	 * item 3 makes the treatment dialog open with item 3 checked.
	 */
	static int default_value = 0;
	File path =null;
	/**
	 * Camera request code. onActivityResult has no case for this value, so camera results pass
	 * through untouched.
	 */
	int TAKE_PHOTO_CODE = 0;
	Uri pngURI;
	static int THEME_HOLO_DARK = 2;
	static int THEME_HOLO_LIGHT = 3;
	/**
	 * Request code for the AcneCloudActivity call. The case label in onActivityResult is the
	 * literal 1 and must stay equal to this value.
	 */
	static int CLOUD_CALL = 1;
	
	public CloudAppointmentFragment(){
		// Keeps this instance, including path and pngURI, across activity recreation on
		// configuration changes.
		this.setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The returned view does not hold the form; it is added to sub_content_view in
		// onActivityCreated, and every widget is found through getActivity().
		return inflater.inflate(R.layout.activity_main, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LinearLayout contentLayout = (LinearLayout)getActivity().findViewById(R.id.sub_content_view);
	    RelativeLayout view = (RelativeLayout)getActivity().findViewById(R.id.appointment);
	    
	    LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	    // The RelativeLayout only supplies layout params because attachToRoot is false; the
	    // widgets become findable only once addView attaches them.
	    View appointmentView = inflater.inflate(R.layout.fragment_appointment, view, false);
	    contentLayout.addView(appointmentView);
	    
		TextView pageHeader = (TextView) getActivity().findViewById(R.id.pageHeader);
		pageHeader.setText(R.string.infobar_title_appt_book);
		// Must follow addView, since it finds the EditTexts through the activity.
		polulateInitialData();
		
		final View  sendMessage = getActivity().findViewById(R.id.viewBookAppt);
		sendMessage.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				saveAppointment(v);
			}
		});
		
		ImageView captureImageView = (ImageView)getActivity().findViewById(R.id.imageViewTakePicture);
		captureImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try{
					// Creates the "Acne Images" folder on external storage. A failure is only
					// printed, and the capture still proceeds with the same path.
					path = new File(Environment.getExternalStorageDirectory(), "Acne Images");
					if (! path.exists()){
							path.mkdirs();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try{
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// SaveImage builds its file under path, so it has to run after the folder
					// step. The pngURI it sets becomes the camera's EXTRA_OUTPUT.
					SaveImage();
					intent.putExtra(MediaStore.EXTRA_OUTPUT, pngURI);
					startActivityForResult(intent, TAKE_PHOTO_CODE);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
		final TextView clinicText = (TextView) getActivity().findViewById(R.id.textViewClinic);
		clinicText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Resources res = getResources();
				final String [] items = res.getStringArray(R.array.clinics_arrays);
			    
			    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),THEME_HOLO_DARK);
			    // Preselects default_value. A tap stores the new index, copies the label into the
			    // field and closes the dialog straight away.
			    builder.setSingleChoiceItems(R.array.clinics_arrays, default_value,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						default_value = position;
						clinicText.setText(items[position]);
						
						// Refers to the alertDialog field, which holds the dialog created just
						// below by the time a row can be tapped.
						if(alertDialog.isShowing()){
							alertDialog.dismiss();
						}
					}
			    }).setTitle(R.string.label_appointment_clinic);
			    alertDialog = builder.create();
			    alertDialog.show();
			}
		});
		
		final TextView treatmentText = (TextView) getActivity().findViewById(R.id.textViewTreatment);
		treatmentText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Resources res = getResources();
				final String [] items = res.getStringArray(R.array.treatment_arrays);
			    
			    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),THEME_HOLO_DARK);
			    // Same pattern as the clinic dialog, sharing default_value and alertDialog with
			    // it.
			    builder.setSingleChoiceItems(R.array.treatment_arrays, default_value,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						default_value = position;
						treatmentText.setText(items[position]);
						
						if(alertDialog.isShowing()){
							alertDialog.dismiss();
						}
					}
			    }).setTitle(R.string.label_appointment_treatement);
			    alertDialog = builder.create();
			    alertDialog.show();
			}
		});
		
		// Called after every control is wired. super runs last.
		hideLayout();
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * The call view dials through MainActivity.connectCall, so the host must be a MainActivity.
	 * The book view reveals the booking scroller and hides LinearLayout22.
	 */
	private void hideLayout(){
		
		View appointmentLayout = getActivity().findViewById(R.id.ViewCallForAppointment);
		appointmentLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).connectCall(v);
			}
		});
		View bookAppointmnet  =  getActivity().findViewById(R.id.ViewAcneBookAppointment);
		bookAppointmnet.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ScrollView appoScroller = (ScrollView)getActivity().findViewById(R.id.scroller_appointmnet);
				appoScroller.setVisibility(View.VISIBLE);
				LinearLayout imagelay = (LinearLayout)getActivity().findViewById(R.id.LinearLayout22);
				imagelay.setVisibility(View.GONE);
			}
		});
		
	}
	
	private void polulateInitialData(){
		
		// Uses "" for missing keys. Each field is filled only when CommonUtil.checkNull accepts
		// the stored value.
		SharedPreferences prefScreen = getActivity().getSharedPreferences(getActivity().getResources().getString(R.string.sharedPref_file), Context.MODE_PRIVATE);

		if(CommonUtil.checkNull(prefScreen.getString("Phone", "")) ){
			EditText editTextPhone = (EditText) getActivity().findViewById(R.id.editTextPhone);
			editTextPhone.setText(prefScreen.getString("Phone", ""));
		}
		
		if(CommonUtil.checkNull(prefScreen.getString("Name", ""))){
			EditText editTextName = (EditText) getActivity().findViewById(R.id.editTextName);
			editTextName.setText(prefScreen.getString("Name", ""));
		}
		
		if(CommonUtil.checkNull(prefScreen.getString("Email", ""))){
			EditText editTextEmail = (EditText) getActivity().findViewById(R.id.editTextEmail);
			editTextEmail.setText(prefScreen.getString("Email", ""));
		}
	}
	
	/**
	 * Checks stop at the first failure, which is marked with setError. For example, a filled name
	 * and valid email but an empty date mark only the date, and time is never checked. Clinic,
	 * treatment and message are never checked.
	 */
	public void saveAppointment(View v){
		
		TextView nameText =  (TextView)getActivity().findViewById(R.id.editTextName);
		TextView emailText =  (TextView)getActivity().findViewById(R.id.editTextEmail);
		TextView phoneText =  (TextView)getActivity().findViewById(R.id.editTextPhone);
		
		TextView clinicText =  (TextView)getActivity().findViewById(R.id.textViewClinic);
		TextView dateText =  (TextView)getActivity().findViewById(R.id.textViewDate);
		TextView timeText =  (TextView)getActivity().findViewById(R.id.textViewTime);
		TextView treatmentText =  (TextView)getActivity().findViewById(R.id.textViewTreatment);
		TextView msgText =  (TextView)getActivity().findViewById(R.id.editTextMessage);
		
		Resources r = getResources();
		
	    if(!CommonUtil.checkNull(nameText.getText().toString())){
	    	nameText.setError(r.getString(R.string.error_appointment_name));
	    }else if(!CommonUtil.isEmailValid(emailText.getText().toString())){
	    	emailText.setError(r.getString(R.string.error_appointment_email));
	    }else if(!CommonUtil.checkNull(phoneText.getText().toString())){
	    	phoneText.setError(r.getString(R.string.error_appointment_phone));
	    }else if(!CommonUtil.isPhoneValid(phoneText.getText().toString())){
	    	phoneText.setError(r.getString(R.string.error_appointment_validPhone));
	    }else if(!CommonUtil.checkNull(dateText.getText().toString())){
	    	dateText.setError(r.getString(R.string.error_appointment_date));
	    }else if(!CommonUtil.checkNull(timeText.getText().toString())){
	    	timeText.setError(r.getString(R.string.error_appointment_time));
	    }else{
	    	AppointmentData dataObj = new AppointmentData();
	    	dataObj.setName(nameText.getText().toString());
	    	dataObj.setEmail(emailText.getText().toString());
	    	dataObj.setPhone(phoneText.getText().toString());
	    	dataObj.setClinic(clinicText.getText().toString());
	    	dataObj.setDate(dateText.getText().toString());
	    	dataObj.setTime(timeText.getText().toString());
	    	dataObj.setTreatement(treatmentText.getText().toString());
	    	dataObj.setMsg(msgText.getText().toString());
	    	
	    	// Nothing is sent from here: AcneCloudActivity receives the booking under the
	    	// "DATA_APP" key. Since putExtra accepts it, AppointmentData is Serializable or
	    	// Parcelable.
	    	Intent notifyCloud = new Intent(getActivity(),AcneCloudActivity.class);
			notifyCloud.putExtra("DATA_APP", dataObj);
			// Called on the fragment, so the result comes back to this fragment's onActivityResult
			// with requestCode CLOUD_CALL.
			this.startActivityForResult(notifyCloud,CLOUD_CALL);

	    }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode){
		// request code used for the cloud booking call
		case 1 :
			// On success the booking scroller is hidden and LinearLayout23 takes its place.
			if(resultCode == Activity.RESULT_OK){
				ScrollView appoScroller = (ScrollView)getActivity().findViewById(R.id.scroller_appointmnet);
				appoScroller.setVisibility(View.GONE);
				
				LinearLayout appointmnetScroller = (LinearLayout)getActivity().findViewById(R.id.LinearLayout23);
				appointmnetScroller.setVisibility(View.VISIBLE);
				
				Toast.makeText(getActivity(), "Thanks for contacting, we will confirm your appointment soon", Toast.LENGTH_LONG).show();
			}else if(resultCode == Activity.RESULT_CANCELED){
				Toast.makeText(getActivity(), "Error in connection, appointment could not be book. Please try call option.", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	
	/**
	 * Builds the target path only. Every capture points at the same AcnePhoto.jpeg, which requires
	 * path to have been set by the camera click handler.
	 */
	private void SaveImage() {
		 File pngFile = new File(path, "AcnePhoto.jpeg");
		 pngURI =  Uri.fromFile(pngFile);
	}
	
	/**
	 * This and the remaining lifecycle overrides only delegate to the superclass.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onPause() {
		
		super.onPause();
	}
	
	@Override
	public void onStop() {
		
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
