/*
 * Shows one acne self-test in full. It reads the "test" code from the fragment's arguments and
 * maps it to a heading, an image and text resources for method, indication, frequency, result and
 * significance. Then it puts them into the inflated layout. A test without a frequency text gets
 * that section hidden.
 */
package com.lanronia.acnecare.fragment;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanronia.acnecare.R;
import com.lanronia.acnecare.constants.AcneConstants;

public class AcneTestDetailFragment extends Fragment {

    /**
     * Holds the inflated root so that loadTestDetails and setHeader can find their views. Both
     * need it assigned first, which onCreateView does before calling them.
     */
    View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_acne_test_detail, container, false);

        Bundle bundle=this.getArguments();
        // Bundle.getInt gives 0 when the "test" key is missing.
        int testId=bundle.getInt("test");
        loadTestDetails(testId);
        return v;
    }

    public void loadTestDetails(int test){
        ImageView imgTest = (ImageView) v.findViewById(R.id.img_test);
        TextView txtTestMethod = (TextView) v.findViewById(R.id.txt_test_method_body);
        TextView txtTestIndication = (TextView) v.findViewById(R.id.txt_test_indication_body);
        TextView txtTestFrequency = (TextView) v.findViewById(R.id.txt_test_frequency_body);
        TextView txtTestResult = (TextView) v.findViewById(R.id.txt_test_result_body);
        TextView txtTestSignificance = (TextView) v.findViewById(R.id.txt_test_significance_body);

        Resources r = getActivity().getResources();
        // Zero means "no resource chosen". Only the frequency id is checked against it later,
        // because only the hangover case leaves it unset.
        int testNameResId = 0, testMethodResId = 0, testIndicationResId = 0, testFrequencyResId = 0, testResultResId = 0, testSignificanceResId = 0;
        int testImageResourseId = 0;
        switch (test){
            case AcneConstants.TEST_TISSUE:
                testNameResId = R.string.label_test_tissue_paper_heading;
                testImageResourseId = R.drawable.img_test_tissue;
                testMethodResId = R.string.label_method_test_tissue_paper;
                testIndicationResId = R.string.label_indication_test_tissue_paper;
                testFrequencyResId = R.string.label_frequency_test_tissue_paper;
                testResultResId = R.string.label_result_test_tissue_paper;
                testSignificanceResId = R.string.label_significance_test_tissue_paper;
                break;
            case AcneConstants.TEST_SAND:
                testNameResId = R.string.label_test_sand_heading;
                testImageResourseId = R.drawable.img_test_bumpy;
                testMethodResId = R.string.label_method_test_sand;
                testIndicationResId = R.string.label_indication_test_sand;
                testFrequencyResId = R.string.label_frequency_test_sand;
                testResultResId = R.string.label_result_test_sand;
                testSignificanceResId = R.string.label_significance_test_sand;
                break;
            case AcneConstants.TEST_COUNT:
                testNameResId = R.string.label_test_count_heading;
                testImageResourseId = R.drawable.img_test_count;
                testMethodResId = R.string.label_method_test_count;
                testIndicationResId = R.string.label_indication_test_count;
                testFrequencyResId = R.string.label_frequency_test_count;
                testResultResId = R.string.label_result_test_count;
                testSignificanceResId = R.string.label_significance_test_count;
                break;
            // No frequency string is set here. For the hangover test testFrequencyResId stays 0,
            // and the check below hides the frequency block instead of filling it.
            case AcneConstants.TEST_HANGOVER:
                testNameResId = R.string.label_test_hangover_heading;
                testImageResourseId = R.drawable.img_test_hangover;
                testMethodResId = R.string.label_method_test_hangover;
                testIndicationResId = R.string.label_indication_test_hangover;
                testResultResId = R.string.label_result_test_hangover;
                testSignificanceResId = R.string.label_significance_test_hangover;
                break;
        }
        imgTest.setImageResource(testImageResourseId);
        setHeader(testNameResId);

        txtTestMethod.setText(r.getString(testMethodResId));
        txtTestIndication.setText(r.getString(testIndicationResId));
        // Hides the whole frequency container, not just its body text, so no empty heading is left
        // showing.
        if (testFrequencyResId==0){
            v.findViewById(R.id.linear_test_frequency_base).setVisibility(View.GONE);
        }
        else {
            txtTestFrequency.setText(r.getString(testFrequencyResId));
        }
        txtTestResult.setText(r.getString(testResultResId));
        txtTestSignificance.setText(r.getString(testSignificanceResId));
    }

    /**
     * Looks up the header text through the activity's resources, so it needs the fragment to be
     * attached and v to be inflated.
     */
    public void setHeader(int stringResId){
        // Set Page header
        TextView txtHeader = (TextView) v.findViewById(R.id.pageHeader);
        Resources resources = getActivity().getResources();
        txtHeader.setText(resources.getString(stringResId));
    }

}
