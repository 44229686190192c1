/*
 * Screen opened from a notification action. It shows any text the user typed in an inline reply,
 * checks the extras for item_idd and item_id and shows a blocking dialog for each one present,
 * then posts a follow-up notification reading Thank you. The Ok button of either dialog ends the
 * whole process with System.exit(0).
 */
package com.jalverex.attendanceapp.services;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.jalverex.attendanceapp.R;

public class NotificationActivity extends AppCompatActivity {
    /**
     * Must match the result key of the RemoteInput attached to the reply action; otherwise
     * getMessageText finds nothing.
     */
    private static final String KEY_TEXT_REPLY = "key_text_reply";
    /**
     * A fixed notification id, so each visit replaces the earlier Thank you notification instead
     * of adding another.
     */
    int mRequestCode=1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        TextView replyMessage = findViewById(R.id.replyMessage);
        replyMessage.setText(getMessageText(this.getIntent()));
        String item_idd="";
        String item_id="";
        try{
            Bundle extras = getIntent().getExtras();
            if(extras !=null)
            {
                item_idd = extras.getString("item_idd");

                item_id = extras.getString("item_id");
                System.out.println("data 111 = "+item_id +"  "+item_idd);

                // getString returns null for an absent key. If both keys are present, two
                // non-cancelable dialogs are shown, with the No dialog on top of the Yes one.
                if(item_idd != null){
                    System.out.println("data 1 = "+item_idd +"  "+item_id);

                    AlertDialog alertDialog = new AlertDialog.Builder(
                            NotificationActivity.this).setCancelable(false).setTitle
                            ("Yes").setMessage(
                            "Show Message here").setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Ok terminates the process rather than just closing the dialog or the
                            // activity.
                            System.exit(0);
                        }
                    }).create();
                    alertDialog.show();
                }

                if(item_id != null){
                    System.out.println("data 2 = "+item_idd +"  "+item_id);
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            NotificationActivity.this).setCancelable(false).setTitle
                            ("No").setMessage(
                            "Show Message here").setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    }).create();
                    alertDialog.show();
                }
            }
            else
            {
                // With no extras at all, only a toast is shown and no dialog appears.
                Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            System.out.println("data= "+e.getMessage());
        }

        // Build a new notification, which informs the user that the system
// handled their interaction with the previous notification.
        NotificationCompat.Builder repliedNotification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.solace)
                .setContentText("Thank you");

// Issue the new notification.
        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted whether or not a dialog was shown, because it runs after the try block.
        notificationManager.notify(mRequestCode,repliedNotification.build());

    }

    /**
     * Reads the inline reply from the intent. RemoteInput results exist only from API 20
     * (KITKAT_WATCH), so older devices and intents without reply results give null.
     */
    private CharSequence getMessageText(Intent intent) {
        Bundle remoteInput = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            remoteInput = RemoteInput.getResultsFromIntent(intent);
        }
        if (remoteInput != null) {
            return remoteInput.getCharSequence(KEY_TEXT_REPLY);
        }
        return null;
    }
}
