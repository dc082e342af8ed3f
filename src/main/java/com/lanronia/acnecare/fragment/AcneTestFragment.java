/*
 * Shows a menu of four acne self-tests as icons. Each icon gets a listener that maps the tapped
 * view's id to an AcneConstants test code. showTestDetails then opens AcneTestDetailFragment with
 * that code under the "test" argument, which is the key that fragment reads. The transaction goes
 * on the back stack, so Back returns to this menu.
 */
package com.lanronia.acnecare.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanronia.acnecare.R;
import com.lanronia.acnecare.constants.AcneConstants;

public class AcneTestFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_acne_test, container, false);

        // Set Page header
        TextView txtHeader = (TextView) view.findViewById(R.id.pageHeader);
        txtHeader.setText(R.string.infobar_title_acne_test);

        ImageView iconTissueTest = (ImageView) view.findViewById(R.id.img_test_icon_tissue);
        ImageView iconSandTest = (ImageView) view.findViewById(R.id.img_test_icon_sand);
        ImageView iconCountTest = (ImageView) view.findViewById(R.id.img_test_icon_count);
        ImageView iconHangoverTest = (ImageView) view.findViewById(R.id.img_test_icon_hangover);

        // Each icon gets its own listener instance, but all of them share one class that works out
        // the test from the view id.
        iconTissueTest.setOnClickListener(new testOnClickListener());
        iconSandTest.setOnClickListener(new testOnClickListener());
        iconCountTest.setOnClickListener(new testOnClickListener());
        iconHangoverTest.setOnClickListener(new testOnClickListener());

        return view;
    }

    /**
     * Shows details of the test according to the selected test
     * @param test index of the selected test
     */
    public void showTestDetails(int test){
        Fragment fragment = new AcneTestDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("test", test);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replacing android.R.id.content puts the detail fragment in the activity's root content
        // view, so it takes the whole screen.
        fragmentTransaction.replace(android.R.id.content, fragment);
        fragmentTransaction.addToBackStack("");
        fragmentTransaction.commit();
    }

    /**
     * An inner class rather than a static one, so onClick can call showTestDetails on the
     * enclosing fragment.
     */
    public class testOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A click on a view whose id is not one of the four cases does nothing.
            switch (id){
                case R.id.img_test_icon_tissue:
                    showTestDetails(AcneConstants.TEST_TISSUE);
                    break;
                case R.id.img_test_icon_sand:
                    showTestDetails(AcneConstants.TEST_SAND);
                    break;
                case R.id.img_test_icon_count:
                    showTestDetails(AcneConstants.TEST_COUNT);
                    break;
                case R.id.img_test_icon_hangover:
                    showTestDetails(AcneConstants.TEST_HANGOVER);
                    break;
            }
        }
    }

}
