/*
 * Shows the signed-in employee's profile screen and lets the employee change their password,
 * profile picture and skill levels. onCreateView fills the name fields from a JSON user object
 * kept in shared preferences and stores empId in empid. Each onResume then sends three requests
 * that refresh the picture and key-skill text, the per-skill level list and the table of test
 * points. Every request goes through RetrofitClient's commonAPICall (or saveProfileImage for the
 * upload), with an "action" entry naming the server operation and, in most cases, empid as
 * "employee_id". Replies are parsed into a JSONObject and mostly acted on only when "success" is
 * true. Picture changes run from selectImage through ImagePicker to onActivityResult and then to
 * uploadImageToServer.
 */
package com.jalverex.attendanceapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.jalverex.attendanceapp.LoginActivity;
import com.jalverex.attendanceapp.R;
import com.jalverex.attendanceapp.SkillsActivity;
import com.jalverex.attendanceapp.model.Acheivementmodel;
import com.jalverex.attendanceapp.model.GetuserSkillsRadio;
import com.jalverex.attendanceapp.network.APIsInterface;
import com.jalverex.attendanceapp.network.RetrofitClient;
import com.jalverex.attendanceapp.utility.LoadingDialog;
import com.jalverex.attendanceapp.utility.Utility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are bound in onCreateView and mContext is set in onCreate, so the network
 * callbacks and dialogs below expect both steps to have run first.
 */
public class ProfileFragment extends Fragment {


    TextView tvName,tvDesignation,tvid,tvmanager,tvcenter;
    Button btnlogout,btnreset;
    public View view;
    private static final String TAG = "ProfileFragment";
    Context mContext;
    /**
     * These codes are passed to ImagePicker's start and come back as requestCode in
     * onActivityResult, which tells a camera picture from a gallery one; the two values only need
     * to differ.
     */
    private static final int GALLERY_IMAGE_REQ_CODE = 102,CAMERA_IMAGE_REQ_CODE=103;
    /**
     * The whole set is requested at once, under request code 1, each time the view is created.
     */
    private final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.CAMERA};
    TableLayout table;
    /**
     * pointsarray and testarray are parallel: index i in both gives one table row, and getache
     * refills them with a final "Total" entry whose points are the sum of the others.
     */
    ArrayList<Integer> pointsarray = new ArrayList<>();
    ArrayList<String> testarray = new ArrayList<>();
    CircleImageView profile_image;
    ImageView editprofileicon;
    TextView tvADD,tvSkills,tvtesttotal;
    /**
     * Sent as "employee_id" with nearly every request; it stays null if reading the stored user
     * object fails before the "empId" key is reached.
     */
    String empid;
    RecyclerView recyclerView,skillsRecycler;
    /**
     * Kept as a field so that passwordReset's callback can close the dialog once the server
     * reports success.
     */
    AlertDialog resetalert;

    public ProfileFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is used as the context for preferences, Glide, toasts and table cells
        // for the rest of the fragment's life.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        table = view.findViewById(R.id.table);
        tvName = view.findViewById(R.id.tvName);
        tvDesignation = view.findViewById(R.id.tvdesignation);
        tvid = view.findViewById(R.id.tvid);
        tvmanager = view.findViewById(R.id.tvmanager);
        tvcenter = view.findViewById(R.id.tvcenter);
        btnlogout = view.findViewById(R.id.btnlogout);
        btnreset = view.findViewById(R.id.btnreset);
        profile_image = view.findViewById(R.id.profile_image);
        editprofileicon = view.findViewById(R.id.editprofileicon);
        tvADD = view.findViewById(R.id.tvADD);
        tvSkills = view.findViewById(R.id.tvSkills);
        recyclerView = view.findViewById(R.id.acheimentrecycler);
        skillsRecycler = view.findViewById(R.id.skillsRecycler);
        tvtesttotal = view.findViewById(R.id.tvtesttotal);
        tvtesttotal.setOnClickListener(v -> {


        });
        // Each RecyclerView gets its own LinearLayoutManager, because one manager instance cannot
        // be attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        skillsRecycler.setLayoutManager(layoutManager1);
        try {
            // The keys are read in order and getString throws on a missing key. If "center" is
            // absent, for example, the four fields before it are set but empid stays null.
            JSONObject jsonObject = new JSONObject(Utility.getSharedPreferences(mContext, "userObject"));
            tvName.setText(jsonObject.getString("empFullName"));
            tvDesignation.setText(jsonObject.getString("designation"));
            tvid.setText(jsonObject.getString("solaceId"));
            tvmanager.setText(jsonObject.getString("empManagername"));
            tvcenter.setText(jsonObject.getString("center"));
            empid = jsonObject.getString("empId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces the process-wide VM policy with a builder that enables no checks.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        btnlogout.setOnClickListener(view -> {
            logout();
        });


        // Asked on every view creation; Android prompts only for permissions not yet granted.
        ActivityCompat.requestPermissions(getActivity(), permissions, 1);
        btnreset.setOnClickListener(v -> showAlertBox());
        editprofileicon.setOnClickListener(v -> selectImage());
        // Opening SkillsActivity takes the user away from this screen, and returning calls
        // onResume, which reloads the skill list.
        tvADD.setOnClickListener(view1 -> {
            startActivity(new Intent(mContext, SkillsActivity.class));
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The three requests run asynchronously and may finish in any order. Each one writes only
        // to its own views, so their order does not matter.
        getEmployeeDetails();
        getUserSkills();
        getache(view);
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so only Yes or No closes it. Yes
     * clears all shared preferences and signs out of Firebase before opening LoginActivity.
     */
    private void logout() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage("Are you sure you want to Logout?");
        builder1.setCancelable(false);
        builder1.setPositiveButton(
                "Yes",
                (dialog, id) -> {
                    Utility.clearSharedPreference(mContext);
                    FirebaseAuth.getInstance().signOut();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
        );

        builder1.setNegativeButton(
                "No",
                (dialog, id) -> dialog.cancel());
        AlertDialog alertDialog = builder1.create();
        alertDialog.setTitle("Logout");
        alertDialog.show();
        // Button colours are set after show(), because AlertDialog.getButton returns null until
        // the dialog has been shown.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF9008"));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF9008"));

    }

    /**
     * The dialog stays open after a failed check so the user can retry; it is closed by Cancel or
     * by passwordReset on success.
     */
    public void showAlertBox() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        View dialogView = getLayoutInflater().inflate(R.layout.passwordreset_alertbox, null);
        alertDialog.setView(dialogView);
        EditText editText = dialogView.findViewById(R.id.editText);
        EditText editText2 = dialogView.findViewById(R.id.editText2);
        Button button = dialogView.findViewById(R.id.btnreset);
        TextView tvcancle = dialogView.findViewById(R.id.tvcancle);
        resetalert = alertDialog.create();
        button.setOnClickListener(view -> {
            String newpass = editText.getText().toString();
            String confirm_pass = editText2.getText().toString();
            // length() > 4 means at least five characters, and it already excludes the empty
            // string. "abcd" gets the toast; "abcde" passes if the confirmation matches.
            if (newpass.length() > 4 && !newpass.isEmpty()) {
                if (newpass.equals(confirm_pass)) {
                    passwordReset(newpass);
                } else Toast.makeText(getActivity(), "Password not matching", Toast.LENGTH_LONG).show();
            } else
                Toast.makeText(getActivity(), "Please enter password greater than 4 digit", Toast.LENGTH_LONG).show();
        });
        tvcancle.setOnClickListener(v -> {
            resetalert.cancel();
        });
        resetalert.show();
    }

    /**
     * Sends action "resetPass" with the new password and empid. When "success" is false nothing is
     * shown and the dialog stays open.
     */
    public void passwordReset(String password) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "resetPass");
        map.put("newpass", password);
        map.put("employee_id", empid);
        APIsInterface apIs = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIs.commonAPICall(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {

                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // getBoolean throws if "success" is missing; that JSONException is caught
                        // and only printed.
                        if (jsonObject.getBoolean("success")) {
                            resetalert.cancel();
                            String message = jsonObject.getString("msg");
                            Utility.showToastMessage(mContext, message);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // As in every onFailure here, the error is only logged, and only when the
                // Throwable has a message; the user sees nothing.
                String errorLog = t.getMessage();
                if (errorLog != null)
                    Utility.logErrorLogs(TAG, "onFailure ======> ", errorLog);
            }
        });
    }

    /**
     * Offers camera, gallery or cancel. Both picker routes crop, compress with a cap of 2048,
     * limit the result to 1080 by 1920, and save into a folder under the app cache.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("");
        builder.setItems(items, (dialog, item) -> {

            // Items are matched by their label text, so renaming an entry in items also means
            // changing the matching string here.
            if (items[item].equals("Take Photo")) {
                new ImagePicker.Builder(ProfileFragment.this).cameraOnly().crop().compress(2048).saveDir(new File(mContext.getCacheDir(), "SolaceSuperHero")).maxResultSize(1080, 1920).start(CAMERA_IMAGE_REQ_CODE);
            } else if (items[item].equals("Choose from Gallery")) {
                // Only PNG and JPEG files are offered from the gallery.
                String[] mimeTypes =
                        {"image/png", "image/jpg", "image/jpeg"};
                new ImagePicker.Builder(ProfileFragment.this)
                        .galleryOnly().crop().compress(2048).saveDir(new File(mContext.getCacheDir(), "SolaceSuperHero")).galleryMimeTypes(mimeTypes)
                        .maxResultSize(1080, 1920)
                        .start(GALLERY_IMAGE_REQ_CODE);

            } else if (items[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Handles the picker's result. On RESULT_OK the chosen file is shown at once from local
     * storage and then uploaded, and uploadImageToServer replaces it with the server's copy on
     * success. ImagePicker.RESULT_ERROR shows the picker's error text, and any other result code,
     * such as backing out of the picker, shows the cancelled toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Log.e(TAG, "Path =======> " + ImagePicker.Companion.getFilePath(data));
            // A RESULT_OK with a request code other than the two picker codes only logs the path
            // and takes no further action.
            File file = ImagePicker.Companion.getFile(data);

            if (requestCode == GALLERY_IMAGE_REQ_CODE) {
                Glide.with(mContext).load(file).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_image);
                uploadImageToServer(file);
            } else if (requestCode == CAMERA_IMAGE_REQ_CODE) {
                Glide.with(mContext).load(file).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_image);
                uploadImageToServer(file);
            }
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Utility.showToastMessage(mContext, ImagePicker.Companion.getError(data));
        } else {
            Utility.showToastMessage(mContext, "Profile image change cancelled");
        }
    }

    /* getting profile details*/
    public void getEmployeeDetails() {

        // Action "getProimage" returns a "data" object holding "profile_img" and "skill". An empty
        // string in either one keeps what the screen already shows.
        Map<String, String> map = new HashMap<>();
        map.put("action", "getProimage");
        map.put("employee_id", empid);
        APIsInterface apIs = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIs.commonAPICall(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {

                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getBoolean("success")) {
                            JSONObject data = jsonObject.getJSONObject("data");

                            // A screen already closed takes no image
                            if (isAdded() && !data.getString("profile_img").equals("")) {
                                Glide.with(mContext).load(data.getString("profile_img")).centerCrop().into(profile_image);
                            }
                            // getString throws if "skill" is missing, and the JSONException
                            // handler then swallows it after the image step has already run.
                            if (!data.getString("skill").equals("")) {
                                tvSkills.setText(data.getString("skill"));
                            }

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                String errorLog = t.getMessage();
                if (errorLog != null)
                    Utility.logErrorLogs(TAG, "onFailure =======> ", errorLog);
            }
        });
    }

    /**
     * Any text is passed to addSkills as typed, including an empty string; Cancel only closes the
     * dialog.
     */
    public void skillEditMethod() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        final EditText edittext = new EditText(getActivity());
        alert.setTitle("Key Skills");
        alert.setMessage("Enter Your skills here ex php,java,xml");

        alert.setView(edittext);

        alert.setPositiveButton("Add", (dialog, whichButton) -> {
            String skill = edittext.getText().toString();
            addSkills(skill);
        });

        alert.setNegativeButton("Cancel", (dialog, whichButton) -> {
        });

        alert.show();
    }

    /**
     * Action "addEmpkeyskill" sends the free-text skill string. On success the reply's "data"
     * string, when non-empty, replaces the key-skill text.
     */
    public void addSkills(String skill) {

        Map<String, String> map = new HashMap<>();
        map.put("action", "addEmpkeyskill");
        map.put("employee_id", empid);
        map.put("keyskill", skill);
        APIsInterface apIs = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIs.commonAPICall(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {

                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getBoolean("success")) {
                            if (!jsonObject.getString("data").equals("")) {
                                tvSkills.setText(jsonObject.getString("data"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                String errorLog = t.getMessage();
                if (errorLog != null)
                    Utility.logErrorLogs(TAG, "onFailure ======> ", errorLog);
            }
        });
    }

    /* getting achievements details*/
    public void getache(View view) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "getEmployeetest");
        map.put("employee_id", empid);
        APIsInterface apIs = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIs.commonAPICall(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {

                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // total stays 0 when "success" is false or the array is empty. In both
                        // cases the block below hides the table and leaves the parallel lists and
                        // table rows from the last fill untouched.
                        int total = 0;
                        if (jsonObject.getBoolean("success")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray.length() > 0) {
                                // Both lists are cleared before refilling so that repeated
                                // onResume calls do not append to the previous rows.
                                testarray.clear();
                                pointsarray.clear();
                                ArrayList<Acheivementmodel> achivementlist = new ArrayList<>();
                                // For [{"test_name":"A","points":"10"},
                                // {"test_name":"B","points":"5"}], testarray becomes [A, B, Total]
                                // and pointsarray becomes [10, 5, 15]. Each "points" value is read
                                // both by getInt and by Integer.parseInt, so it must parse both
                                // ways.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    testarray.add(jsonArray.getJSONObject(i).getString("test_name"));
                                    pointsarray.add(jsonArray.getJSONObject(i).getInt("points"));
                                    achivementlist.add(new Acheivementmodel(jsonArray.getJSONObject(i).getString("test_name"), jsonArray.getJSONObject(i).getString("points")));
                                    total = total + Integer.parseInt(jsonArray.getJSONObject(i).getString("points"));
                                }
                                testarray.add("Total");
                                pointsarray.add(total);
                                // Old rows are removed before the header is added, otherwise every
                                // refresh would stack another header and set of rows below the
                                // last.
                                table.removeAllViews();
                                addHeaders(view);
                                addData(view, testarray, pointsarray);
                            }
                        }
                        // the table is only shown when the total points are non-zero
                        if (total != 0) {
                            table.setVisibility(View.VISIBLE);
                            tvtesttotal.setText("");


                        } else {
                            table.setVisibility(View.GONE);
                            tvtesttotal.setText("Your Points: No opening yet");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                String errorLog = t.getMessage();
                if (errorLog != null)
                    Utility.logErrorLogs(TAG, "onFailure ======> ", errorLog);
            }
        });
    }

    /**
     * Action "getEmpskill" returns skills with four level flags each. A new SkillChooseAdapter
     * replaces the old one on every successful load, so the rows always reflect the latest fetch.
     */
    public void getUserSkills() {
        Map<String, String> map = new HashMap<>();
        map.put("action", "getEmpskill");
        map.put("employee_id", empid);
        APIsInterface apIs = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIs.commonAPICall(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {

                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getBoolean("success")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            ArrayList<GetuserSkillsRadio> achivementlist = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject data = jsonArray.getJSONObject(i);
                                achivementlist.add(new GetuserSkillsRadio(data.getString("skill_id"), data.getString("skill"), data.getBoolean("beginners"), data.getBoolean("intermediate"),
                                        data.getBoolean("professional"), data.getBoolean("masters")));
                            }
                            SkillChooseAdapter achieveadapter = new SkillChooseAdapter(achivementlist);
                            skillsRecycler.setAdapter(achieveadapter);
                        } else if (jsonObject.getJSONArray("data").length() == 0) {
                            if (skillsRecycler.getAdapter() != null)
                                skillsRecycler.setAdapter(null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                String errorLog = t.getMessage();
                if (errorLog != null)
                    Utility.logErrorLogs(TAG, "onFailure ======> ", errorLog);
            }
        });
    }

    /**
     * Action "edtEmpskill" sends the skill id and a level from "1" to "4". The server's "msg" is
     * shown whether or not "success" is true. listdata is not changed here, so a row that is
     * rebound shows the level from the last getUserSkills load.
     */
    public void updateSkills(String skillId, String level) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "edtEmpskill");
        map.put("skill_id", skillId);
        map.put("skill_level", level);
        APIsInterface apIs = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIs.commonAPICall(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {

                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        Utility.showToastMessage(mContext, jsonObject.getString("msg"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                String errorLog = t.getMessage();
                if (errorLog != null)
                    Utility.logErrorLogs(TAG, "onFailure ======> ", errorLog);
            }
        });
    }

    /**
     * Binds each Acheivementmodel's title and goal into an acheivecard row.
     */
    public class Acheivementadapter extends RecyclerView.Adapter<Acheivementadapter.ViewHolder> {
        int prvposition = -1;
        private final ArrayList<Acheivementmodel> listdata;
        private String date;

        public Acheivementadapter(ArrayList<Acheivementmodel> listdata) {
            this.listdata = listdata;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View listItem = layoutInflater.inflate(R.layout.acheivecard, parent, false);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // position is the index into listdata, which the adapter holds as given and does not
            // copy.
            holder.tvtitle.setText(listdata.get(position).getTitle());
            holder.tvmsg.setText(listdata.get(position).getGoal());
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public MaterialCardView card;
            public TextView tvtitle, tvmsg;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvtitle = itemView.findViewById(R.id.tvtitle);
                tvmsg = itemView.findViewById(R.id.tvmsg);


            }
        }
    }

    /**
     * Binds each GetuserSkillsRadio to a row with four level radio buttons. A change of check
     * sends the new level to the server through updateSkills.
     */
    public class SkillChooseAdapter extends RecyclerView.Adapter<SkillChooseAdapter.ViewHolder> {
        int prvposition = -1;
        private final ArrayList<GetuserSkillsRadio> listdata;
        private String date;

        public SkillChooseAdapter(ArrayList<GetuserSkillsRadio> listdata) {
            this.listdata = listdata;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View listItem = layoutInflater.inflate(R.layout.skillschoosercard, parent, false);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.tvtitle.setText(listdata.get(position).getSkillTitle());
            // The listener of the skill this row showed before must not hear the checks below
            holder.radioGroup.setOnCheckedChangeListener(null);
            // Only the first true flag, in the order beginners, intermediate, professional,
            // masters, is checked. If two flags are true, the later one never shows.
            if (listdata.get(position).isBeginners()) {
                holder.rd1.setChecked(true);
            } else if (listdata.get(position).isIntermediate()) {
                holder.rd2.setChecked(true);
            } else if (listdata.get(position).isProfessional()) {
                holder.rd3.setChecked(true);
            } else if (listdata.get(position).isMasters()) {
                holder.rd4.setChecked(true);
            }

            // Attached only after the initial check is set, so binding sends no update. Only a
            // user change reaches updateSkills, with rd1 to rd4 mapping to levels "1" to "4" for
            // the skill bound at this position.
            holder.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

                // Check which radio button has been checked and send the matching skill level

                if (checkedId == R.id.rd1) {
                    updateSkills(listdata.get(position).getId(), "1");
                } else if (checkedId == R.id.rd2) {
                    updateSkills(listdata.get(position).getId(), "2");
                } else if (checkedId == R.id.rd3) {
                    updateSkills(listdata.get(position).getId(), "3");
                } else if (checkedId == R.id.rd4) {
                    updateSkills(listdata.get(position).getId(), "4");
                }
            });


        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public MaterialCardView card;
            public TextView tvtitle;
            public RadioButton rd4, rd3, rd2, rd1;
            /**
             * The listener sits on the group rather than on each button, so one callback sees
             * which of the four was checked.
             */
            private final RadioGroup radioGroup;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                radioGroup = itemView.findViewById(R.id.radioGroup);
                rd1 = itemView.findViewById(R.id.rd1);
                rd2 = itemView.findViewById(R.id.rd2);
                rd3 = itemView.findViewById(R.id.rd3);
                rd4 = itemView.findViewById(R.id.rd4);
                tvtitle = itemView.findViewById(R.id.tvtitle);


            }
        }
    }

    /**
     * Builds one table cell. The title is upper-cased, so the "Total" row shows as "TOTAL". The
     * padding of 40 on every side is in pixels, and each cell takes getLayoutParams.
     */
    private TextView getTextView(int id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(mContext);
        tv.setId(id);
        tv.setText(title.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(40, 40, 40, 40);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());
        return tv;
    }

    @NonNull
    private TableRow.LayoutParams getLayoutParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        params.setMargins(2, 0, 0, 2);
        return params;
    }

    @NonNull
    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Adds one bold header row with two grey cells, both created with id 0. getache calls it right
     * after clearing the table, so the header stays first.
     */
    public void addHeaders(View view) {
        TableLayout tl = view.findViewById(R.id.table);
        TableRow tr = new TableRow(mContext);
        tr.setLayoutParams(getLayoutParams());

        tr.addView(getTextView(0, "TEST NAME", Color.BLACK, Typeface.BOLD, Color.parseColor("#d8d8d8")));
        tr.addView(getTextView(0, "POINTS", Color.BLACK, Typeface.BOLD, Color.parseColor("#d8d8d8")));

        tl.addView(tr, getTblLayoutParams());
    }

    /**
     * Adds one row for each index, pairing testnamestrings.get(i) with points.get(i), so the two
     * lists must be the same length. For three entries, the name cells get ids 1, 2 and 3 and the
     * points cells get ids 3, 4 and 5.
     */
    public void addData(View view, List<String> testnamestrings, List<Integer> points) {
        int numPatients = testnamestrings.size();
        TableLayout tl = view.findViewById(R.id.table);
        System.out.println("eeeeeeeeeee" + numPatients);
        for (int i = 0; i < numPatients; i++) {

            TableRow tr = new TableRow(mContext);
            tr.setLayoutParams(getLayoutParams());
            tr.addView(getTextView(i + 1, testnamestrings.get(i), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(mContext, R.color.colorAccent)));
            tr.addView(getTextView(i + numPatients, points.get(i).toString(), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(mContext, R.color.colorAccent)));
            tl.addView(tr, getTblLayoutParams());
        }
    }

    /**
     * The loading dialog opens first and is closed in both callbacks. The picture goes as a
     * multipart part named "fileToUpload" under its file name, and the action and employee id go
     * as plain-text parts.
     */
    private void uploadImageToServer(File file) {
        LoadingDialog.showLoadingDialog(mContext);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/jpg"), file);
        MultipartBody.Part file_ = MultipartBody.Part.createFormData("fileToUpload", file.getName(), requestBody);

        RequestBody action = createPartFromString("upProfile");

        RequestBody employee_id = createPartFromString(empid);


        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("action", action);
        map.put("employee_id", employee_id);


        APIsInterface apIs = RetrofitClient.getClient().create(APIsInterface.class);
        Call<JsonObject> call = apIs.saveProfileImage(map, file_);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {
                LoadingDialog.dismissLoadingDialog();
                try {
                    if (response.body() != null) {
                        String errorLogs = response.body().toString();
                        // On success the reply's "data" string is loaded as the new picture, and
                        // "msg" is shown either way. Because this catch takes any Exception, a
                        // missing key ends the callback quietly once the dialog has already
                        // closed.
                        JSONObject jsonObject = new JSONObject(errorLogs);
                        if (jsonObject.getBoolean("success")) {
                            Glide.with(mContext).load(jsonObject.getString("data")).centerCrop().into(profile_image);
                        }

                        Utility.showToastMessage(mContext, jsonObject.getString("msg"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                String errorLog = t.getMessage();
                if (errorLog != null)
                    Utility.logErrorLogs(TAG, "onFailure ======> ", errorLog);
                LoadingDialog.dismissLoadingDialog();
            }
        });

    }

    /**
     * Wraps a string as a text/plain request body so it can travel as a multipart form field next
     * to the file.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse("text/plain"), descriptionString);
    }


}
