/*
 * Binds Wikidata entries to grid cards, each showing the same wiki icon and the entry's title. A
 * tap shows the entry's username and password in a toast and starts WebViewActivity with the
 * entry's URL as its "URL" extra. The list is kept by reference, so changes to it show up once the
 * adapter is notified.
 */
package com.jalverex.attendanceapp.adatper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverex.attendanceapp.R;
import com.jalverex.attendanceapp.WebViewActivity;
import com.jalverex.attendanceapp.model.Wikidata;
import com.jalverex.attendanceapp.utility.Utility;

import java.util.List;

/**
 * The company wiki's pages as a grid; tapping one shows its login and opens it in the web view.
 */
public class WikiAdapter extends RecyclerView.Adapter<WikiAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * The caller's list itself, read live by getItemCount and onBindViewHolder.
     */
    private final List<Wikidata> wikiList;

    public WikiAdapter(Context mContext, List<Wikidata> wikiList) {
        this.mContext = mContext;
        this.wikiList = wikiList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent only
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cat_gridcard, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Wikidata wiki = wikiList.get(position);
        holder.catIcon.setImageResource(R.drawable.wikipedia);
        holder.catName.setText(wiki.getTitle());
        // The listener is set on every bind, so a recycled card opens the entry now bound to it,
        // not an earlier one.
        holder.card.setOnClickListener(v -> {
            Utility.showToastMessage(mContext, "Username: " + wiki.getUsername() + "\nPassword: " + wiki.getPassword());
            mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("URL", wiki.getUrl()));
        });
    }

    @Override
    public int getItemCount() {
        return wikiList.size();
    }

    /**
     * Looks up the cat_gridcard views once per holder so later binds don't search the tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView catIcon;
        TextView catName;
        View card;

        public ViewHolder(View itemView) {
            super(itemView);
            catIcon = itemView.findViewById(R.id.catIcon);
            catName = itemView.findViewById(R.id.catName);
            card = itemView.findViewById(R.id.card);
        }
    }
}
