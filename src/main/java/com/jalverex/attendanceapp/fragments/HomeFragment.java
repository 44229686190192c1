/*
 * Builds the home screen as a grid of feature tiles and sends each tap, by its position, to an
 * activity, a web page or a wiki dialog. The tile list is longer whenever the stored "isManager"
 * preference is anything but "0". onCreateView fills the shared dataList and hands it to one of
 * two inner adapters whose click branches depend on that exact order. It also starts a background
 * fetch that caches the notification inbox in shared preferences. Network calls use Retrofit's
 * enqueue and parse the JSON body with org.json in their callbacks, and the alert field holds
 * whichever dialog was created last.
 */
package com.jalverex.attendanceapp.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.jalverex.attendanceapp.DigitalIcardActivity;
import com.jalverex.attendanceapp.EmployeeProjectListActivity;
import com.jalverex.attendanceapp.FlareActivity;
import com.jalverex.attendanceapp.GoogleFitActivity;
import com.jalverex.attendanceapp.InboxActivity;
import com.jalverex.attendanceapp.LeaveApplicationActivity;
import com.jalverex.attendanceapp.ManagerReportActivity;
import com.jalverex.attendanceapp.R;
import com.jalverex.attendanceapp.ReferFriendActivity;
import com.jalverex.attendanceapp.ReferenceCodeActivity;
import com.jalverex.attendanceapp.TeamAttendanceActivity;
import com.jalverex.attendanceapp.WebViewActivity;
import com.jalverex.attendanceapp.adatper.WikiAdapter;
import com.jalverex.attendanceapp.chatmodule.ChatListActivity;
import com.jalverex.attendanceapp.model.HomeCategoryModel;
import com.jalverex.attendanceapp.model.Wikidata;
import com.jalverex.attendanceapp.network.APIsInterface;
import com.jalverex.attendanceapp.network.RetrofitClient;
import com.jalverex.attendanceapp.utility.LoadingDialog;
import com.jalverex.attendanceapp.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    /**
     * Set in onCreate to the host activity and used for preferences, intents and toasts; it stays
     * null until onCreate has run.
     */
    Context mContext;
    private static final String TAG = "HomeFragment";
    RecyclerView recyclerview;
    ImageView ic_notification;
    /**
     * Created once per fragment instance, so it outlives each view; onCreateView clears it before
     * refilling, and both adapters hold this same list object.
     */
    ArrayList<HomeCategoryModel> dataList = new ArrayList<>();
    /**
     * Only one of these two adapters is built per view, chosen by the manager flag.
     */
    ManagerAdapter managerAdapter;
    DeveloperAdapter developerAdapter;
    /**
     * Replaced by a new list at the start of each wiki request, so a second request does not
     * append to the first one's entries.
     */
    List<Wikidata> wikidatalist;
    /**
     * Shared by the all-is-well dialog and the wiki dialog: each overwrites it, and
     * getAllIsWellAPI dismisses whatever it points to when its response arrives.
     */
    AlertDialog alert;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        recyclerview = view.findViewById(R.id.recyclerview11);
        ic_notification = view.findViewById(R.id.noti);
        try {
            // Clearing first keeps tiles from doubling when the view is rebuilt for the same
            // fragment, for example on return from the back stack, because dataList outlives the
            // view.
            dataList.clear();
            dataList.add(new HomeCategoryModel(R.drawable.opportunity, "Career Opportunities"));
            // Any stored value other than "0" counts as manager, giving 12 tiles (indices 0–11);
            // otherwise there are 10 (0–9). The adapters' click branches match these positions, so
            // adding or reordering a tile here needs the same change there.
            if (!Utility.getSharedPreferences(mContext, "isManager").equals("0")) {
                dataList.add(new HomeCategoryModel(R.drawable.home, "Dashboard"));
                dataList.add(new HomeCategoryModel(R.drawable.checking_attendance, "Team Attendance"));
                dataList.add(new HomeCategoryModel(R.drawable.leave_application, "Leave Application"));
                dataList.add(new HomeCategoryModel(R.drawable.digital_id_card, "Digital I-Card"));
            } else {
                dataList.add(new HomeCategoryModel(R.drawable.leave_application, "Leave Application"));
                dataList.add(new HomeCategoryModel(R.drawable.digital_id_card, "Digital I-Card"));
            }
            // The shared tiles follow the role-specific block, so "Chat" is index 5 for managers
            // and index 3 otherwise.
            dataList.add(new HomeCategoryModel(R.drawable.chat, "Chat"));
            dataList.add(new HomeCategoryModel(R.drawable.help_desk, "IT Help Desk"));
            dataList.add(new HomeCategoryModel(R.drawable.wikipedia, "Company Wiki"));
            dataList.add(new HomeCategoryModel(R.drawable.running, "Fitness"));
            dataList.add(new HomeCategoryModel(R.drawable.programming, "My Projects"));
            dataList.add(new HomeCategoryModel(R.drawable.news1, "News Feed"));
            dataList.add(new HomeCategoryModel(R.drawable.refer, "Refer a Friend"));
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }


        // Reads the flag a second time; it must agree with the branch above, because the manager
        // adapter's click map assumes the 12-tile order.
        if (!Utility.getSharedPreferences(mContext, "isManager").equals("0")) {

            managerAdapter = new ManagerAdapter(dataList);
            recyclerview.setHasFixedSize(true);
            // With three columns, the 12 manager tiles fill four rows and the 10 others fill three
            // rows plus one tile.
            recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerview.setAdapter(managerAdapter);
        } else {
            developerAdapter = new DeveloperAdapter(dataList);
            recyclerview.setHasFixedSize(true);
            recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerview.setAdapter(developerAdapter);
        }

        // Runs on every view creation, but its result only lands in shared preferences; nothing on
        // this screen changes.
        getNotificationList();

        // The bell icon and the chat icon skip the grid and open their activities directly.
        ic_notification.setOnClickListener(view1 -> getNotificationFragment());
        view.findViewById(R.id.chat).setOnClickListener(v -> {
            Intent intent=new Intent(getActivity(), ChatListActivity.class);
            startActivity(intent);
        });

        return view;
    }

    private void getNotificationFragment() {
        Intent intent = new Intent(mContext, InboxActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the status dialog from activity_notification with the remarks box and send button
     * hidden. "Yes" sends at once with empty remarks, while "no" only reveals the box, so the user
     * must press send to submit. Storing the dialog in alert lets the API callback close it.
     */
    private void alertAllIsWell() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater layoutInflater = getLayoutInflater();
        final View dialogView = layoutInflater.inflate(R.layout.activity_notification, null);
        builder.setView(dialogView);
        EditText alliswellremarks = dialogView.findViewById(R.id.edittext);
        Button btnYes = dialogView.findViewById(R.id.btn1);
        Button btnNo = dialogView.findViewById(R.id.btn2);
        Button sendiswell = dialogView.findViewById(R.id.sendid);
        alliswellremarks.setVisibility(View.GONE);
        sendiswell.setVisibility(View.GONE);
        alert = builder.create();
        alert.show();

        btnYes.setOnClickListener(view -> {
            // Sends immediately; the dialog is closed later by getAllIsWellAPI's response
            // callback, not here.
            getAllIsWellAPI("yes", "");
        });

        btnNo.setOnClickListener(view -> {
            // Reveals the box rather than sending; an empty box still submits "no" with an empty
            // remarks string.
            alliswellremarks.setVisibility(View.VISIBLE);
            sendiswell.setVisibility(View.VISIBLE);
        });

        sendiswell.setOnClickListener(view -> {
            getAllIsWellAPI("no", alliswellremarks.getText().toString());
        });
    }

    /**
     * Posts the answer for the stored "empId" under action "addAlliswellsts". On a response, the
     * server's "msg" is toasted and alert is dismissed even when the body is null or fails to
     * parse, since the dismiss comes after the try. On failure only a log line is written and the
     * dialog stays open.
     */
    private void getAllIsWellAPI(String status, String remarks) {
        RetrofitClient.getClient().create(APIsInterface.class).addAllIsWellStatus("addAlliswellsts",  Utility.getSharedPreferences(mContext, "empId"), status, remarks).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {

                        // Turns Gson's JsonObject into org.json through its string form; a missing
                        // "msg" key throws JSONException, which is caught below, so no toast
                        // appears.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        Utility.showToastMessage(mContext, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                alert.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A Throwable without a message is dropped without any log.
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure =======> ", t.getMessage());
                }
            }
        });
    }

    /**
     * Requests the inbox for the stored employee id with action "sendNotiMsg" and saves the whole
     * response JSON string under "inboxresp", replacing any earlier copy. A null body, a parse
     * error or a failure leaves the previous cached value in place.
     */
    public void getNotificationList() {
        Log.e(TAG, "Employee Id ============> " + Utility.getSharedPreferences(mContext, "empId"));

        RetrofitClient.getClient().create(APIsInterface.class).getNotificationList("sendNotiMsg", Utility
                .getSharedPreferences(mContext, "empId")).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {

                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        Utility.setSharedPreference(mContext, "inboxresp", jsonObject.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure ======> ", t.getMessage());
                }
            }
        });
    }

    /**
     * Shows the loading dialog, then fetches the wiki entries with action "solaceWiki". Both
     * callbacks dismiss the loading dialog first, so it does not outlive the request whichever way
     * it ends.
     */
    private void callWikiLogin() {
        LoadingDialog.showLoadingDialog(mContext);
        wikidatalist = new ArrayList<>();
        RetrofitClient.getClient().create(APIsInterface.class).callwikiapi("solaceWiki").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                LoadingDialog.dismissLoadingDialog();
                try {

                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // Expects a body shaped like {"data":[...]}; if the "data" key is missing,
                        // parsing throws and no dialog is shown.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // Each entry needs all four string keys. If the third of five lacks
                        // "password", getString throws and the loop stops with two entries added,
                        // and calldilog is never reached.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            wikidatalist.add(new Wikidata(object.getString("title"), object.getString("url"), object.getString("username"), object.getString("password")));
                        }

                        // Still called when the array is empty, which shows a dialog with an empty
                        // grid.
                        calldilog(wikidatalist);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Declared inside the anonymous Callback, so only onResponse can call it. Retrofit
            // delivers Android callbacks on the main thread, which is why the dialog can be built
            // and shown here.
            private void calldilog(List<Wikidata> wikidatalist) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                LayoutInflater layoutInflater = getLayoutInflater();
                final View dialogView = layoutInflater.inflate(R.layout.wikidialog, null);
                builder.setView(dialogView);
                RecyclerView recylerId = dialogView.findViewById(R.id.wikirecylcerView);
                ImageView closeId = dialogView.findViewById(R.id.closeId);
                // The adapter receives the full entry list, including each entry's username and
                // password fields.
                WikiAdapter wikiAdapter = new WikiAdapter(getContext(), wikidatalist);
                recylerId.setAdapter(wikiAdapter);
                recylerId.setLayoutManager(new GridLayoutManager(mContext, 2));

                // Overwrites alert, so an all-is-well response arriving while this dialog is open
                // would dismiss this one.
                alert = builder.create();
                alert.show();

                // The builder leaves the dialog cancelable, so the back key also closes it.
                closeId.setOnClickListener(v -> alert.dismiss());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                LoadingDialog.dismissLoadingDialog();
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure =======> ", t.getMessage());
                }
            }
        });
    }

    /**
     * Grid adapter for the 12-tile manager order. Each bind sets the icon and label from the model
     * and attaches a click lambda that captures the bind position i.
     */
    class ManagerAdapter extends RecyclerView.Adapter<ManagerAdapter.ViewHolder> {
        ArrayList<HomeCategoryModel> listData;

        public ManagerAdapter(ArrayList<HomeCategoryModel> listData) {
            this.listData = listData;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View listItem = layoutInflater.inflate(R.layout.cat_gridcard, parent, false);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int i) {
            holder.catIcon.setImageResource(listData.get(i).getCatImage());
            holder.catName.setText(listData.get(i).getCatName());

            // positions follow the manager order of dataList built in onCreateView
            holder.card.setOnClickListener(view -> {

                // Example: "Company Wiki" is the eighth tile, so i == 7 opens the wiki dialog; any
                // index of 12 or more falls through every branch and does nothing. Index 0, the
                // first tile, opens ReferenceCodeActivity.
                if (i == 0) {
                    Intent intent = new Intent(getActivity(), ReferenceCodeActivity.class);
                    startActivity(intent);

                } else if (i == 1) {

                    // The "Dashboard" tile opens ManagerReportActivity through mContext rather
                    // than getActivity(); both refer to the host activity here.
                    Intent intent = new Intent(mContext, ManagerReportActivity.class);
                    startActivity(intent);
                } else if (i == 2) {

                    Intent intent = new Intent(getActivity(), TeamAttendanceActivity.class);
                    startActivity(intent);
                } else if (i == 3) {

                    Intent intent = new Intent(getActivity(), LeaveApplicationActivity.class);
                    startActivity(intent);
                } else if (i == 4) {

                    Intent intent = new Intent(getActivity(), DigitalIcardActivity.class);
                    startActivity(intent);
                } else if (i == 5) {

                    Intent intent = new Intent(getActivity(), ChatListActivity.class);
                    startActivity(intent);

                } else if (i == 6) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The help desk page opens in WebViewActivity, with its address passed as the
                    // "URL" extra.
                    intent.putExtra("URL", "https://portal.example/helpdesk/Login/index/");
                    startActivity(intent);
                } else if (i == 7) {
                    // Instead of starting an activity, this tile runs the network-backed wiki
                    // dialog.
                    callWikiLogin();
                } else if (i == 8) {

                    Intent intent = new Intent(getActivity(), GoogleFitActivity.class);
                    startActivity(intent);

                } else if (i == 9) {

                    Intent intent = new Intent(getActivity(), EmployeeProjectListActivity.class);
                    startActivity(intent);
                } else if (i == 10) {
                    Log.d(TAG, "onClick: Flare");
                    // The "News Feed" tile goes to FlareActivity with its address under the same
                    // "URL" extra key.
                    Intent intent = new Intent(getActivity(), FlareActivity.class);
                    intent.putExtra("URL", "https://portal.example/timesheets/feeds/");
                    startActivity(intent);
                } else if (i == 11) {
                    Log.d(TAG, "onClick: Refer a Friend");
                    Intent intent = new Intent(getActivity(), ReferFriendActivity.class);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is read straight from the shared list, so it reflects the clear-and-refill
            // done in onCreateView.
            return listData.size();
        }

        /**
         * Looks up the three views once per inflated tile, so binding does not search the view
         * hierarchy again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView catIcon;
            TextView catName;
            MaterialCardView card;

            public ViewHolder(View itemView) {
                super(itemView);
                catName = itemView.findViewById(R.id.catName);
                catIcon = itemView.findViewById(R.id.catIcon);
                card = itemView.findViewById(R.id.card);
            }
        }
    }

    /**
     * The same grid for the 10-tile non-manager order. Clicks go through ItemClick, which keeps
     * the bind position in a field instead of a lambda capture.
     */
    class DeveloperAdapter extends RecyclerView.Adapter<DeveloperAdapter.ViewHolder> {
        ArrayList<HomeCategoryModel> listData;

        public DeveloperAdapter(ArrayList<HomeCategoryModel> listData) {
            this.listData = listData;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View listItem = layoutInflater.inflate(R.layout.cat_gridcard, parent, false);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int i) {
            holder.catIcon.setImageResource(listData.get(i).getCatImage());
            holder.catName.setText(listData.get(i).getCatName());
            holder.card.setOnClickListener(new ItemClick(i));
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }

        /**
         * A new listener is made on every bind, so a recycled card always carries the position of
         * its latest bind.
         */
        class ItemClick implements View.OnClickListener {
            int position;

            ItemClick(int pos) {
                position = pos;
            }

            // positions follow the developer order of dataList built in onCreateView
            @Override
            public void onClick(View v) {

                // Example: "Chat" is index 3 here but 5 in ManagerAdapter, because this list has
                // no Dashboard or Team Attendance tiles. Indices of 10 and above match no branch.
                if (position == 0) {
                    Intent intent = new Intent(getActivity(), ReferenceCodeActivity.class);
                    startActivity(intent);

                } else if (position == 1) {
                    Intent intent = new Intent(getActivity(), LeaveApplicationActivity.class);
                    startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(getActivity(), DigitalIcardActivity.class);
                    startActivity(intent);
                } else if (position == 3) {
                    Intent intent = new Intent(getActivity(), ChatListActivity.class);
                    startActivity(intent);
                } else if (position == 4) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("URL", "https://portal.example/helpdesk/Login/index/");
                    startActivity(intent);
                } else if (position == 5) {
                    // Runs the same wiki request as index 7 does for managers.
                    callWikiLogin();
                } else if (position == 6) {
                    Intent intent = new Intent(getActivity(), GoogleFitActivity.class);
                    startActivity(intent);

                } else if (position == 7) {

                    Intent intent = new Intent(getActivity(), EmployeeProjectListActivity.class);
                    startActivity(intent);
                } else if (position == 8) {
                    Log.d(TAG, "onClick: Flare");
                    Intent intent = new Intent(getActivity(), FlareActivity.class);
                    intent.putExtra("URL", "https://portal.example/timesheets/feeds/");
                    startActivity(intent);
                } else if (position == 9) {
                    Log.d(TAG, "onClick: Refer a Friend");
                    Intent intent = new Intent(getActivity(), ReferFriendActivity.class);
                    startActivity(intent);
                }


            }
        }

        /**
         * Has the same three views as ManagerAdapter's holder; it is kept separate because each
         * adapter's generic type names its own nested ViewHolder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView catIcon;
            TextView catName;
            MaterialCardView card;

            public ViewHolder(View itemView) {
                super(itemView);
                catName = itemView.findViewById(R.id.catName);
                catIcon = itemView.findViewById(R.id.catIcon);
                card = itemView.findViewById(R.id.card);
            }
        }
    }

}
