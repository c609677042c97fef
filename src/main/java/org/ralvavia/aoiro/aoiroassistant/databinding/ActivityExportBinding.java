/*
 * Wraps the export screen's views: an export button, a year input and a status text under a
 * LinearLayout root. inflate builds activity_export and bind fetches the three views by id. bind
 * returns an instance only when all three exist and otherwise throws a NullPointerException that
 * names the first absent id.
 */
package org.ralvavia.aoiro.aoiroassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.ralvavia.aoiro.aoiroassistant.R;

public final class ActivityExportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnExport;

    @NonNull
    public final EditText etYear;

    @NonNull
    public final TextView tvStatus;

    private ActivityExportBinding(@NonNull LinearLayout rootView, @NonNull Button btnExport,
            @NonNull EditText etYear, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.btnExport = btnExport;
        this.etYear = etYear;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Callers that pass attachToParent true must also pass a non-null parent, since the root is
     * added to it directly after inflation.
     */
    @NonNull
    public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_export, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExportBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.btnExport;
            Button btnExport = ViewBindings.findChildViewById(rootView, id);
            if (btnExport == null) {
                break missingId;
            }

            id = R.id.etYear;
            EditText etYear = ViewBindings.findChildViewById(rootView, id);
            if (etYear == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // Fails with a ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityExportBinding((LinearLayout) rootView, btnExport, etYear, tvStatus);
        }
        // Reached only through a break: id holds the lookup that returned null, and the exception
        // carries its resource name rather than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
