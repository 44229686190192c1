/*
 * Holds the views of the referral form as public final fields, found by id in the root view once,
 * in the constructor. The activity reads them directly instead of searching the layout itself. The
 * concrete subclass only forwards construction, so every lookup lives here.
 */
package com.jalverex.attendanceapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.toptoche.searchablespinner.SearchableSpinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalverex.attendanceapp.R;

/**
 * Views of layout activity_add_friend, looked up once when bound.
 */
public abstract class ActivityAddFriendBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final Button uploadresume;
    public final TextView pdfName;
    public final SearchableSpinner spinnerref;
    public final EditText refname;
    public final EditText exp;
    public final EditText expmonth;
    public final EditText email;
    public final EditText mobile;
    public final EditText currentorg;
    public final EditText any;
    public final Button addRef;

    /**
     * A field is null if the layout has no view with its id. If a view's actual class doesn't
     * match the field type, the assignment throws ClassCastException when the binding is built.
     */
    protected ActivityAddFriendBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        uploadresume = root.findViewById(R.id.uploadresume);
        pdfName = root.findViewById(R.id.pdfName);
        spinnerref = root.findViewById(R.id.spinnerref);
        refname = root.findViewById(R.id.refname);
        exp = root.findViewById(R.id.exp);
        expmonth = root.findViewById(R.id.expmonth);
        email = root.findViewById(R.id.email);
        mobile = root.findViewById(R.id.mobile);
        currentorg = root.findViewById(R.id.currentorg);
        any = root.findViewById(R.id.any);
        addRef = root.findViewById(R.id.addRef);
    }
}
