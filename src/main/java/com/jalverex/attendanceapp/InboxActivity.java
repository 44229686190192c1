/*
 * Shows the saved inbox as a one-column list of cards. onCreate sets the toolbar back action,
 * finds the list view and calls getNotiList. getNotiList reads a JSON response stored in shared
 * preferences and turns each entry of its data array into a NotiListModel. It then hands the list
 * to the inner InboxAdapter, which inflates one card per model and copies the title, date and
 * message into it. Each run of getNotiList builds a new list and a new adapter together.
 */
package com.jalverex.attendanceapp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.jalverex.attendanceapp.model.NotiListModel;
import com.jalverex.attendanceapp.utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxActivity extends AppCompatActivity {

    RecyclerView recyclerview;
    ArrayList<NotiListModel> notiinboxlist;
    InboxAdapter adapter;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inboxfragment);
        mContext = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        recyclerview = findViewById(R.id.inboxRecyclerView);

        getNotiList();

    }

    public void onBackPressed() {
        finish();
    }

    /**
     * Rebuilds the list from the string saved under the key inboxresp. That string is read as an
     * object whose data array holds objects with date, time, title and message strings. When
     * nothing is saved, the method returns without setting an adapter, so the list stays empty.
     */
    public void getNotiList() {

        JSONArray jsonArray = null;
        try {
            if (Utility.getSharedPreferences(mContext, "inboxresp") != null) {
                JSONObject respObj = new JSONObject(Utility.getSharedPreferences(mContext, "inboxresp"));
                jsonArray = respObj.getJSONArray("data");

                notiinboxlist = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    NotiListModel mdl = new NotiListModel();
                    JSONObject obj1 = jsonArray.getJSONObject(i);
                    // Date and time are joined with one space, so date "d" and time "t" show as "d
                    // t". A missing key throws and ends the whole parse.
                    mdl.setNotiDate(obj1.getString("date") + " " + obj1.getString("time"));
                    mdl.setNotiTitle(obj1.getString("title"));
                    mdl.setNotiMsg(obj1.getString("message"));
                    notiinboxlist.add(mdl);
                }
                adapter = new InboxAdapter(notiinboxlist);

                recyclerview.setHasFixedSize(true);
                recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                // This replaces the linear manager set just above; a grid with a span count of 1
                // lays the cards out in one column.
                recyclerview.setLayoutManager(new GridLayoutManager(mContext, 1));
                recyclerview.setAdapter(adapter);

            }

        } catch (JSONException e) {
            // On malformed JSON the stack trace is printed and no adapter is set on this call, so
            // the screen keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.ViewHolder> {
        private ArrayList<NotiListModel> listdata;

        public InboxAdapter(ArrayList<NotiListModel> listdata) {
            this.listdata = listdata;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View listItem = layoutInflater.inflate(R.layout.inboxcard, parent, false);
            return new ViewHolder(listItem);
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Position indexes the list given to the constructor, whose size is also what
            // getItemCount reports, so the two always agree.
            final NotiListModel myListData = listdata.get(position);

            holder.catName.setText(myListData.getNotiTitle());
            holder.tvdate.setText(myListData.getNotiDate());
            holder.tvmsg.setText(myListData.getNotiMsg());

            holder.card.setOnClickListener(v -> {

            });

        }


        @Override
        public int getItemCount() {
            return listdata.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView catName, tvdate, tvmsg;
            public MaterialCardView card;

            public ViewHolder(View itemView) {
                super(itemView);
                this.catName = itemView.findViewById(R.id.tvtitle);
                this.tvdate = itemView.findViewById(R.id.tvdate);
                this.tvmsg = itemView.findViewById(R.id.tvmsg);
                card = itemView.findViewById(R.id.card);
            }
        }


    }
}
