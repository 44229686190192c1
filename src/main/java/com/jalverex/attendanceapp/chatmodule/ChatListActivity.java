/*
 * Shows two lists. The first is a RecyclerView of colleagues read live from the Firebase users
 * node. The second is the groups fragment, placed in its own container. A ValueEventListener,
 * attached in onCreate and removed in onDestroy, rebuilds the colleague list on every change: it
 * drops the signed-in employee's own entry, sorts by name and refreshes the adapter. The inner
 * adapter reads that shared list and opens ChatActivity with the tapped colleague's name, id and
 * photo.
 */
package com.jalverex.attendanceapp.chatmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalverex.attendanceapp.R;
import com.jalverex.attendanceapp.utility.Constants;
import com.jalverex.attendanceapp.utility.ImageViewExtensionKt;
import com.jalverex.attendanceapp.utility.Utility;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * My colleagues from the database's users node, each opening a direct chat, and my groups
 * (GroupListFragment), each opening the group chat.
 */
public class ChatListActivity extends AppCompatActivity {
    Context mContext;
    RecyclerView colleaguesRecycler;
    DatabaseReference usersReference;
    /**
     * Snapshots of every user except me, sorted by name. Written only by usersListener and read by
     * ColleagueAdapter, both on the main thread where Firebase delivers callbacks.
     */
    ArrayList<DataSnapshot> colleagues = new ArrayList<>();

    private final ValueEventListener usersListener = new ValueEventListener() {
        // Called once with the current data on attach, then after every change under users, each
        // time with the whole node.
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            colleagues.clear();
            for (DataSnapshot user : snapshot.getChildren()) {
                // Each child's key is compared with the stored empId, so users must be keyed by
                // employee id for the signed-in employee to be left out.
                if (!user.getKey().equals(Utility.getSharedPreferences(mContext, "empId"))) {
                    colleagues.add(user);
                }
            }
            // String.valueOf turns a missing name into "null", which sorts among the real names
            // instead of failing. The comparison is case-sensitive, so "bob" sorts after "Zara".
            colleagues.sort(Comparator.comparing(user -> String.valueOf(user.child(Constants.NODE_NAME).getValue())));
            // The whole list is refreshed because entries may have been added, removed or
            // reordered.
            colleaguesRecycler.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            // The colleague list keeps whatever it last showed.
            Utility.showToastMessage(mContext, "Data Base not connected");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        mContext = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        colleaguesRecycler = findViewById(R.id.colleaguesRecycler);
        colleaguesRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        colleaguesRecycler.setAdapter(new ColleagueAdapter());
        // On recreation the fragment manager restores GroupListFragment, so adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.groupContainer, new GroupListFragment()).commit();
        }
        usersReference = FirebaseDatabase.getInstance().getReference(Constants.USER);
        usersReference.addValueEventListener(usersListener);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super stops further changes from reaching this activity's views after
        // it is gone.
        usersReference.removeEventListener(usersListener);
        super.onDestroy();
    }

    /**
     * An inner class, so it reads the activity's colleagues list and mContext directly.
     */
    class ColleagueAdapter extends RecyclerView.Adapter<ColleagueAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.employee_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            DataSnapshot user = colleagues.get(position);
            String name = String.valueOf(user.child(Constants.NODE_NAME).getValue());
            // A missing photo becomes "" rather than "null", so the default image is shown and
            // ChatActivity receives an empty photo extra.
            String photo = user.child(Constants.NODE_PHOTO).exists() ? String.valueOf(user.child(Constants.NODE_PHOTO).getValue()) : "";
            holder.employeeName.setText(name);
            // The designation is shown in the view named employeeEmail.
            holder.employeeEmail.setText(String.valueOf(user.child(Constants.NODE_DESIGNATION).getValue()));
            if (photo.isEmpty()) {
                ImageViewExtensionKt.setDrawableImage(holder.employeeImage, R.drawable.default_user, true);
            } else {
                ImageViewExtensionKt.setServerImage(holder.employeeImage, photo, true);
            }
            // The extras carry the shown name, the user node's key as "empId" and the photo
            // string, possibly empty.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(mContext, ChatActivity.class)
                    .putExtra("name", name).putExtra("empId", user.getKey()).putExtra("photo", photo)));
        }

        @Override
        public int getItemCount() {
            return colleagues.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView employeeImage;
            TextView employeeName, employeeEmail;

            ViewHolder(View itemView) {
                super(itemView);
                employeeImage = itemView.findViewById(R.id.employeeImage);
                employeeName = itemView.findViewById(R.id.employeeName);
                employeeEmail = itemView.findViewById(R.id.employeeEmail);
            }
        }
    }
}
