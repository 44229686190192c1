/*
 * Builds each chat row from the MessageModel list that ChatActivity fills, reusing inflated rows
 * through a ViewHolder stored in the view tag. A row shows either an image loaded from the message
 * text or the text itself, plus a formatted time. A message counts as incoming when its receiverId
 * equals the stored "empId"; incoming rows sit at the start on white, and outgoing rows sit at the
 * end with a read tick. Tapping an image opens ImageViewActivity with the image URL.
 */
package com.jalverex.attendanceapp.chatmodule;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalverex.attendanceapp.ImageViewActivity;
import com.jalverex.attendanceapp.R;
import com.jalverex.attendanceapp.model.MessageModel;
import com.jalverex.attendanceapp.utility.Utility;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Held by reference, so it reflects later changes ChatActivity makes to the same list.
     */
    ArrayList<MessageModel> arrayList;

    public ChatAdapter(Context mContext, ArrayList<MessageModel> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        //Recycling of list view
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        try {
            final MessageModel data = arrayList.get(i);

            // Any type other than "image", compared case-insensitively, is drawn as text; a null
            // type throws and is caught below.
            if (data.getMessageType().equalsIgnoreCase("image")) {
                holder.message.setVisibility(View.GONE);
                holder.uploadedImage.setVisibility(View.VISIBLE);

                Glide.with(mContext).load(data.getText())
                        .thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.uploadedImage);
            } else {
                holder.uploadedImage.setVisibility(View.GONE);
                holder.message.setVisibility(View.VISIBLE);
                holder.message.setText(data.getText());
            }

            // The stored time must be numeric epoch milliseconds; otherwise Long.parseLong throws,
            // the catch below swallows it, and the rest of the row keeps values from its previous
            // use.
            holder.time.setText(Utility.formatTime(Long.parseLong(data.getTime())));

            // The extra padding on the far side narrows the bubble: 100 on the right for incoming
            // rows, 100 on the left for outgoing ones.
            if (data.getReceiverId().equals(Utility.getSharedPreferences(mContext,"empId"))) {
                // Incoming message
                holder.lyt_parent.setPadding(15, 10, 100, 10);
                holder.lyt_parent.setGravity(Gravity.START);
                holder.lyt_thread.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.image_status.setVisibility(View.GONE);
            } else {
                // Outgoing message
                holder.lyt_parent.setPadding(100, 10, 15, 10);
                holder.lyt_parent.setGravity(Gravity.END);
                holder.lyt_thread.setCardBackgroundColor(mContext.getResources().getColor(R.color.me_chat_bg));
                holder.image_status.setVisibility(View.VISIBLE);

                // "0" shows a single tick, and any other value shows a double tick.
                if (data.getRead().equals("0")) {
                    holder.image_status.setImageResource(R.drawable.ic_baseline_done_24);
                } else {
                    holder.image_status.setImageResource(R.drawable.ic_baseline_done_all_24);
                }
            }

            // Attached on every row, but it only has an effect on image rows, because text rows
            // hide the image view.
            holder.uploadedImage.setOnClickListener(new ImageClick(i));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private static class ViewHolder {

        TextView time, message;
        CardView lyt_thread;
        LinearLayout lyt_parent;
        ImageView image_status, uploadedImage;

        public ViewHolder(View view) {

            time = view.findViewById(R.id.text_time);
            message = view.findViewById(R.id.text_content);
            lyt_thread = view.findViewById(R.id.lyt_thread);
            lyt_parent = view.findViewById(R.id.lyt_parent);
            image_status = view.findViewById(R.id.image_status);
            uploadedImage = view.findViewById(R.id.uploadedImage);

        }
    }

    /**
     * Stores the row position when the row is bound and reads the list when the image is tapped,
     * so it opens whatever message sits at that position then.
     */
    private class ImageClick implements View.OnClickListener {

        int pos;

        public ImageClick(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {

            Intent intent = new Intent(mContext, ImageViewActivity.class);
            intent.putExtra("image", arrayList.get(pos).getText());
            mContext.startActivity(intent);
        }
    }
}
