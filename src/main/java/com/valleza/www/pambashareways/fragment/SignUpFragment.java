/*
 * Shows a registration form, or opens MainActivity at once when the "Login" shared preferences
 * already hold a non-empty user_id. In the form case, onCreateView binds the fields, a gender
 * radio group and two buttons. The confirm listener checks the input in a fixed order and stops at
 * the first failure with a toast. When every check passes, it sends an asynchronous register call
 * through ApiClient. A "success" status saves the email and names to the same "Login" preferences
 * and opens MainActivity; any other outcome shows a toast. The gender field is written by the
 * radio listener and read when the request is built.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.LoginActivity;
import com.valleza.www.pambashareways.activity.MainActivity;
import com.valleza.www.pambashareways.dao.RegisterCollectionItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Register fragment
 */
public final class SignUpFragment extends Fragment {

    private ConstraintLayout activityLayout;
    private EditText forenameField, surnameField, emailField, passwordField, confirmPasswordField;
    private RadioGroup genderGroup;
    /**
     * Package-private and shared between the radio-group listener and the register call, so the
     * request always carries whichever option was last checked.
     */
    String gender;
    private Button confirmButton, backButton;
    /**
     * Created only in the form branch of onCreateView; every validation message and server reply
     * is shown through its showToast.
     */
    private ThaiDialogUtils alertHelper;

    public SignUpFragment() {
    }

    public static SignUpFragment newInstance() {
        SignUpFragment fragment = new SignUpFragment();
        // The arguments bundle stays empty; nothing in this fragment reads it back.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        // Uses the same "Login" preferences file that a successful registration writes to; a
        // missing key falls back to "".
        SharedPreferences prefsLogin = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        String userId = prefsLogin.getString("user_id", "");
        String email = prefsLogin.getString("email", "");
        // Only an empty user_id shows the form. The success path below stores email, forename and
        // surname but not user_id, so registering alone does not make this check skip the form
        // next time.
        if (!userId.equals("")) {
            // In this branch no fields, listeners or alert helper are set up, yet the inflated
            // view is still returned below.
            Intent goToMain = new Intent(getActivity(), MainActivity.class);
            startActivity(goToMain);
        } else {
            alertHelper = new ThaiDialogUtils();
            activityLayout = view.findViewById(R.id.activity_signup);

            forenameField = view.findViewById(R.id.firstName_textField_id);
            surnameField = view.findViewById(R.id.lastName_textField_id);
            emailField = view.findViewById(R.id.signUp_email_TextField_id);
            passwordField = view.findViewById(R.id.signUp_paassword_textField_id);
            confirmPasswordField = view.findViewById(R.id.signUp_confirmPassword_textField_id);
            genderGroup = view.findViewById(R.id.radioGroup_id);
            // Default that matches the request until the user changes the radio selection.
            gender = "Male";
            genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any other checked id leaves gender unchanged, including -1, which RadioGroup
                    // reports when the selection is cleared.
                    if (checkedId == R.id.radioButton_male_id) {
                        gender = "Male";
                    } else if (checkedId == R.id.radioButton_female_id) {
                        gender = "Female";
                    }
                }
            });

            confirmButton = view.findViewById(R.id.confirm_signupBtn_id);
            confirmButton.setOnClickListener(confirmClickListener);

            backButton = view.findViewById(R.id.backTo_loginBtn_id);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts LoginActivity on top of the current one; the hosting activity is not
                    // finished here.
                    Intent logInActivity = new Intent(getActivity(), LoginActivity.class);
                    startActivity(logInActivity);
                }
            });
        }
        return view;
    }

    /**
     * This override and the onStart and onStop overrides only call through to Fragment and add no
     * behaviour.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Confirm button clicks event handler
     */
    final View.OnClickListener confirmClickListener = new View.OnClickListener() {
        // The nested checks are ordered forename, surname, email present, email format, password,
        // confirmation, then equality, and only the first failure is reported. Text is compared as
        // typed, so a field holding only spaces counts as filled.
        @Override
        public void onClick(View v) {

            if (!forenameField.getText().toString().equals("")) {//first name is not empty
                if (!surnameField.getText().toString().equals("")) {//last name is not empty
                    if (!emailField.getText().toString().equals("")) {//email is not empty
                        if (Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE).matcher(emailField.getText().toString()).matches()) {// checking Validation in email pattern
                            if (!passwordField.getText().toString().equals("")) {//password is not empty
                                if (!confirmPasswordField.getText().toString().equals("")) {//confirm password is not empty
                                    if (passwordField.getText().toString().equals(confirmPasswordField.getText().toString())) {// checking that password and confirm password are match
                                        // The email text is passed in both the first and the last
                                        // position. The confirmation is sent even though it
                                        // already equals the password.
                                        Call<RegisterCollectionItemDao> registerCall = ApiClient.getInstance().registerService.registerUser(emailField.getText().toString(), forenameField.getText().toString(), surnameField.getText().toString(), passwordField.getText().toString(), confirmPasswordField.getText().toString(), gender, emailField.getText().toString());
                                        // enqueue returns at once. Retrofit on Android delivers
                                        // these callbacks on the main thread, so toasts and
                                        // startActivity can be called directly inside them.
                                        registerCall.enqueue(new Callback<RegisterCollectionItemDao>() {
                                            @Override
                                            public void onResponse(Call<RegisterCollectionItemDao> call, Response<RegisterCollectionItemDao> response) {
                                                // Only an HTTP 2xx status leads to the body; the
                                                // status string inside that body then decides
                                                // between success and a server message.
                                                if (response.raw().isSuccessful()) {
                                                    RegisterCollectionItemDao rawResponse = response.body();
                                                    // Only the first element of items is inspected, and
                                                    // the "success" match is case-sensitive.
                                                    if (rawResponse.items.get(0).status.equals("success")) {
                                                        // The fragment can be detached while the request is
                                                        // in flight; getContext is then null and the result
                                                        // is dropped without saving or navigating.
                                                        if (getContext() == null) {
                                                            return;
                                                        }
                                                        SharedPreferences prefs = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = prefs.edit();
                                                        // The stored values are read from the fields again
                                                        // now, at response time, not taken from the request
                                                        // that was sent.
                                                        editor.putString("email", emailField.getText().toString());
                                                        editor.putString("forename", forenameField.getText().toString());
                                                        editor.putString("surname", surnameField.getText().toString());
                                                        // apply updates the in-memory preferences at once
                                                        // and writes to disk in the background, so the next
                                                        // screen can read the values.
                                                        editor.apply();

                                                        Intent goToMain = new Intent(getActivity(), MainActivity.class);
                                                        startActivity(goToMain);
                                                    } else {
                                                        alertHelper.showToast(rawResponse.items.get(0).message.toString());
                                                    }
                                                } else {
                                                    try {
                                                        // For a non-2xx status, the whole error body is
                                                        // shown as text; string() consumes the body, so it
                                                        // can be read only once.
                                                        alertHelper.showToast(response.errorBody().string());
                                                    } catch (IOException e) {
                                                        // If the error body cannot be read, only a stack
                                                        // trace is printed and the user sees no toast.
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<RegisterCollectionItemDao> call, Throwable t) {
                                                // Covers network and conversion failures; toString
                                                // gives the exception class name plus its message.
                                                alertHelper.showToast(t.toString());
                                            }

                                        });
                                    } else//password not equal to confirm password
                                        alertHelper.showToast("กรุณากรอกรหัสผ่านและยืนยันรหัสผ่านสำหรับการสมัครให้ตรงกันด้วย");
                                } else //confirm password is empty
                                    alertHelper.showToast("กรุณากรอกยืนยันรหัสผ่านสำหรับการสมัครด้วย");
                            } else//password is empty
                                alertHelper.showToast("กรุณากรอกรหัสผ่านสำหรับการสมัครด้วย");
                        } else//email in wrong patten
                            alertHelper.showToast("กรุณาใส่ Email ให้ตรงตามรูปแบบด้วย");
                    } else //email is empty
                        alertHelper.showToast("กรุณากรอก Email สำหรับการสมัครด้วย");
                } else //last name is empty
                    alertHelper.showToast("กรุณากรอกนามสกุลสำหรับการสมัครด้วย");
            } else //first name is empty
                alertHelper.showToast("กรุณากรอกชื่อสำหรับการสมัครด้วย");
        }
    };
}
