/*
 * Collects a new user's first name, last name, gender and university, or skips straight to
 * MainActivity when the "Login" preferences mark the details as already entered. In the form case
 * it wires the inputs, fetches the university list into a spinner and attaches a
 * SubmitClickListener. That listener reads this fragment's package-private fields (userId, the
 * name fields, gender, universityId, helper) when the user confirms. The radio buttons and spinner
 * selection update gender and universityId in place, so the listener sends whatever was last
 * chosen.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.MainActivity;
import com.valleza.www.pambashareways.dao.UniversityListCollectionItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InsertNewUserFragment extends Fragment {
    private TextView topicText;
    RadioButton maleRadio;
    RadioButton femaleRadio;
    Spinner universitySpinner;
    List<String> universityNames;
    List<String> universityIds;
    EditText firstNameField;
    EditText lastNameField;
    private Button submitButton;
    String gender;
    String userId;
    /**
     * Default university id, used when no spinner item has been chosen and restored by
     * onNothingSelected.
     */
    String universityId = "25";
    ThaiDialogUtils helper;

    /**
     * Built at field initialization with this fragment. It only touches the views when clicked,
     * and it is attached only after onCreateView has assigned them.
     */
    final View.OnClickListener submitListener = new SubmitClickListener(this);

    public static InsertNewUserFragment newInstance() {
        InsertNewUserFragment fragment = new InsertNewUserFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_insert_new_user_detail, container, false);
        SharedPreferences preferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        userId = preferences.getString("user_id", "");
        // check_detail defaults to "0" when absent. SubmitClickListener writes "1" after a
        // successful save, so only a user whose details have not been saved sees the form.
        String checkInsertDetail = preferences.getString("check_detail", "0");
        if (checkInsertDetail.equals("0")) {
            helper = new ThaiDialogUtils();
            topicText = rootView.findViewById(R.id.profile_topic_text);
            maleRadio = rootView.findViewById(R.id.male_radioButton);
            femaleRadio = rootView.findViewById(R.id.female_radioButton);
            universitySpinner = rootView.findViewById(R.id.insert_new_user_universe_sp);
            firstNameField = rootView.findViewById(R.id.insert_new_user_name_et);
            lastNameField = rootView.findViewById(R.id.insert_new_user_lastname_et);
            submitButton = rootView.findViewById(R.id.add_new_user_detail_btn);

            helper.applyFont(topicText, getResources().getString(R.string.scb_font_main_bold), getResources().getDimension(R.dimen.scb_size_h1));

            // configure gender radio buttons
            gender = "male";
            // Each radio click sets gender and unchecks the other button, keeping the two
            // exclusive by hand. Gender is male before any click.
            maleRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gender = "male";
                    femaleRadio.setChecked(false);
                }
            });
            femaleRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gender = "female";
                    maleRadio.setChecked(false);
                }
            });

            // Submit Button
            submitButton.setOnClickListener(submitListener);

            // Configure Spinner
            universityNames = new ArrayList<String>();
            // Both lists are created before the request so the callback can fill them. They are
            // filled in the same loop, so index i in one pairs with index i in the other.
            universityIds = new ArrayList<String>();
            ApiClient.getInstance().universityListService.universityList().enqueue(new Callback<UniversityListCollectionItemDao>() {
                @Override
                public void onResponse(Call<UniversityListCollectionItemDao> call, Response<UniversityListCollectionItemDao> response) {
                    if (response.isSuccessful()) {
                        UniversityListCollectionItemDao dao = response.body();
                        // Only a body whose status is "success" fills the spinner. Any other
                        // status leaves it empty, with no message.
                        if(dao.status.equals("success")){
                            for(int i = 0; i<dao.items.size(); i++){
                                // universityNames receives each item's id and universityIds
                                // receives its name, in that pairing.
                                universityNames.add(dao.items.get(i).id.toString());
                                universityIds.add(dao.items.get(i).name.toString());
                            }
                            // The adapter is backed by universityIds, so the spinner rows show the
                            // names.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, universityIds){
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    // Both the closed view and the drop-down rows are built by
                                    // super.getView and then restyled with the main font at the h2
                                    // dimension.
                                    View view = super.getView(position, convertView, parent);
                                    helper.applyFont((TextView) view, getResources().getString(R.string.scb_font_main), getResources().getDimension(R.dimen.scb_size_h2));
                                    return view;
                                }
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View view = super.getView(position, convertView, parent);
                                    helper.applyFont((TextView) view, getResources().getString(R.string.scb_font_main), getResources().getDimension(R.dimen.scb_size_h2));
                                    return view;
                                }
                            };
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            adapter.notifyDataSetChanged();
                            universitySpinner.setAdapter(adapter);
                            universitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Maps the chosen position into universityNames to get the id.
                                    // For example, with an item whose id is 7 and name is X at
                                    // index 2, choosing row 2 (showing X) sets universityId to
                                    // "7".
                                    universityId = universityNames.get(i).toString();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                    universityId = "25";
                                }
                            });
                        }
                    }else{
                        try {
                            // A non-2xx reply shows the raw error text. A failure to read it is
                            // only printed.
                            helper.showToast(response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<UniversityListCollectionItemDao> call, Throwable t) {
                    helper.showToast(t.toString());
                }
            });
        } else {
            // Move to MainActivity
            Intent detailIntent = new Intent(getActivity(), MainActivity.class);
            // CLEAR_TOP removes activities above an existing MainActivity in the task instead of
            // stacking another. The inflated but unwired view is still returned below.
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(detailIntent);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
