/*
 * Lists team members' status messages and lets the user post one. getTeamStatus sends action
 * "attdreport" with the stored managerId, turns each entry of the response's data array into a
 * Statusclass and installs a new StatusAdapter. sentSMS posts the typed text with the stored empId
 * as "addCustommsg". When the server answers success, it clears the input and both preview images,
 * then calls getTeamStatus to reload the list. StatusAdapter places the row whose id equals the
 * stored empId at the end with its own background, and every other row at the start.
 */
package com.jalverex.attendanceapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.jalverex.attendanceapp.model.Statusclass;
import com.jalverex.attendanceapp.network.APIsInterface;
import com.jalverex.attendanceapp.network.RetrofitClient;
import com.jalverex.attendanceapp.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamStatusActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView statusrRecyclerView;

    Context mContext;
    private static final String TAG = TeamStatusActivity.class.getSimpleName();

    EditText chat_text;
    ImageButton btn_attechment, btn_send;
    RelativeLayout prvContainer;
    String message;
    ImageView previmg, canclemg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teamstatus);
        mContext = this;

        toolbar = findViewById(R.id.toolbar);

        statusrRecyclerView = findViewById(R.id.teamstatusRecycler);

        chat_text = findViewById(R.id.chat_text);
        btn_attechment = findViewById(R.id.btn_attechment);
        btn_send = findViewById(R.id.btn_send);

        previmg = findViewById(R.id.previmg);
        canclemg = findViewById(R.id.canclemg);
        prvContainer = findViewById(R.id.prvContainer);

        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        btn_send.setOnClickListener(v -> {
            message = chat_text.getText().toString();

            // Only a zero-length text is refused; text made only of spaces still goes to sentSMS.
            if (message.isEmpty()) {

                Toast.makeText(mContext, "Please write message", Toast.LENGTH_LONG).show();
            } else {
                sentSMS(message);
            }

        });

        // The list is loaded once here and again after each successful send; nothing else
        // refreshes it.
        getTeamStatus();
    }

    public void getTeamStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("action", "attdreport");
        map.put("managerId", Utility.getSharedPreferences(mContext, "managerId"));

        // Retrofit on Android delivers these callbacks on the main thread, so they can update
        // views directly.
        Call<JsonObject> call = RetrofitClient.getClient().create(APIsInterface.class).commonAPICall(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body, as for an error status, leaves the current list unchanged. The
                    // Gson body is turned into text and parsed again with org.json.
                    if (response.body() != null) {
                        JSONObject jsonObject = null;
                        jsonObject = new JSONObject(response.body().toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        ArrayList<Statusclass> listdata = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Each entry needs empId, name, status and img keys. A missing key
                            // throws, and the catch below drops the whole response, keeping the
                            // previous list.
                            JSONObject json_data = jsonArray.getJSONObject(i);
                            Statusclass data = new Statusclass();
                            data.setId(json_data.getString("empId"));
                            data.setName(json_data.getString("name"));
                            data.setStatus(json_data.getString("status"));
                            data.setImg(json_data.getString("img"));

                            listdata.add(data);
                        }

                        // A new adapter replaces the old one on every load. A GridLayoutManager
                        // with a span count of 1 lays rows out as a single vertical column.
                        StatusAdapter adapter = new StatusAdapter(listdata);
                        statusrRecyclerView.setHasFixedSize(true);
                        statusrRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
                        statusrRecyclerView.setAdapter(adapter);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failures are only logged, and only when they carry a message; the user sees
                // nothing.
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure ======> ", t.getMessage());
                }
            }
        });
    }

    /**
     * Scales the image so its longer side becomes maxSize while keeping the aspect ratio. For
     * 400x200 and maxSize 100, the ratio is 2, giving 100x50. A square image takes the else branch
     * and becomes maxSize by maxSize.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    public void sentSMS(String message) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "addCustommsg");
        map.put("employee_id", Utility.getSharedPreferences(mContext, "empId"));
        map.put("message", message);

        Call<JsonObject> call = RetrofitClient.getClient().create(APIsInterface.class).commonAPICall(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // A false success leaves the typed text in place so the user can send
                        // again; a missing success key throws and is caught with the same result.
                        if (jsonObject.getBoolean("success")) {
                            canclemg.setImageDrawable(null);
                            previmg.setImageDrawable(null);
                            chat_text.setText(null);
                            getTeamStatus();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t.getMessage() != null) {
                    Utility.logErrorLogs(TAG, "onFailure =======>", t.getMessage());
                }
            }
        });
    }

    public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.ViewHolder> {
        private final ArrayList<Statusclass> listdata;

        public StatusAdapter(ArrayList<Statusclass> listdata) {
            this.listdata = listdata;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View listItem = layoutInflater.inflate(R.layout.card_status_recycler, parent, false);
            return new ViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Rows are recycled, so both branches set the text, background, padding and gravity;
            // leaving one out would carry a previous row's look over to this one.
            if ((listdata.get(position).getId()).equals(Utility.getSharedPreferences(mContext, "empId"))) {

                holder.breakname.setText(listdata.get(position).getName());
                holder.tvstatuse.setText(listdata.get(position).getStatus());
                holder.cardbg.setBackgroundResource(R.drawable.test2);
                holder.cardbg.setPadding(20, 20, 40, 20);
                holder.ll.setGravity(Gravity.END);

            } else {
                holder.breakname.setText(listdata.get(position).getName());
                holder.tvstatuse.setText(listdata.get(position).getStatus());
                holder.cardbg.setBackgroundResource(R.drawable.test);
                holder.cardbg.setPadding(20, 20, 40, 20);
                holder.ll.setGravity(Gravity.START);
            }


        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        /**
         * Looks up each row's views once when the holder is created, so binding only sets values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public MaterialCardView card;
            public TextView breakname;
            public TextView tvstatuse;
            public ImageView imageView;
            public TextView tvextrabreakstop;
            public LinearLayout ll;
            public RelativeLayout cardbg;


            public ViewHolder(View itemView) {
                super(itemView);
                this.breakname = itemView.findViewById(R.id.tvtext);
                this.tvstatuse = itemView.findViewById(R.id.tvstatuse);
                this.imageView = itemView.findViewById(R.id.imageView);
                this.ll = itemView.findViewById(R.id.ll);

                this.cardbg = itemView.findViewById(R.id.cardbg);

            }
        }
    }
}
