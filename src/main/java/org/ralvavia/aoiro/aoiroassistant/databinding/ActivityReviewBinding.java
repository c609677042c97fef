/*
 * Binds the review screen under a ScrollView root, holding a save button, six text fields, an
 * image preview and two spinners like the edit screen, plus a tvConfidence text view. inflate
 * builds activity_review and hands the root to bind, which resolves the eleven views by id in a
 * fixed sequence. The first lookup that returns null stops the sequence and raises a
 * NullPointerException with that id's resource name. Only a complete set reaches the private
 * constructor, so every public field of a returned instance is non-null.
 */
package org.ralvavia.aoiro.aoiroassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.ralvavia.aoiro.aoiroassistant.R;

public final class ActivityReviewBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final EditText etAmount;

    @NonNull
    public final EditText etDate;

    @NonNull
    public final EditText etInvoiceReg;

    @NonNull
    public final EditText etTaxRate;

    @NonNull
    public final EditText etTime;

    @NonNull
    public final EditText etVendor;

    @NonNull
    public final ImageView imagePreview;

    @NonNull
    public final Spinner spinnerCategory;

    @NonNull
    public final Spinner spinnerType;

    @NonNull
    public final TextView tvConfidence;

    /**
     * Takes the views in the same order bind finds them; the root is kept private and exposed only
     * through getRoot.
     */
    private ActivityReviewBinding(@NonNull ScrollView rootView, @NonNull Button btnSave, @NonNull EditText etAmount,
            @NonNull EditText etDate, @NonNull EditText etInvoiceReg, @NonNull EditText etTaxRate,
            @NonNull EditText etTime, @NonNull EditText etVendor, @NonNull ImageView imagePreview,
            @NonNull Spinner spinnerCategory, @NonNull Spinner spinnerType, @NonNull TextView tvConfidence) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.etAmount = etAmount;
        this.etDate = etDate;
        this.etInvoiceReg = etInvoiceReg;
        this.etTaxRate = etTaxRate;
        this.etTime = etTime;
        this.etVendor = etVendor;
        this.imagePreview = imagePreview;
        this.spinnerCategory = spinnerCategory;
        this.spinnerType = spinnerType;
        this.tvConfidence = tvConfidence;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with a null parent and no attaching; the caller must add the returned root
     * to a window or view itself.
     */
    @NonNull
    public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout_ attributes become layout params matching
        // that parent; passing false keeps the inflater from attaching it, which the next step
        // does when asked.
        View root = inflater.inflate(R.layout.activity_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReviewBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives eleven lookups one shared failure path: any null breaks out with
        // id set to that lookup. For example, a layout that lacks tvConfidence passes the first
        // ten checks and fails on the last, so the message names tvConfidence.
        missingId:
        {
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.etAmount;
            EditText etAmount = ViewBindings.findChildViewById(rootView, id);
            if (etAmount == null) {
                break missingId;
            }

            id = R.id.etDate;
            EditText etDate = ViewBindings.findChildViewById(rootView, id);
            if (etDate == null) {
                break missingId;
            }

            id = R.id.etInvoiceReg;
            EditText etInvoiceReg = ViewBindings.findChildViewById(rootView, id);
            if (etInvoiceReg == null) {
                break missingId;
            }

            id = R.id.etTaxRate;
            EditText etTaxRate = ViewBindings.findChildViewById(rootView, id);
            if (etTaxRate == null) {
                break missingId;
            }

            id = R.id.etTime;
            EditText etTime = ViewBindings.findChildViewById(rootView, id);
            if (etTime == null) {
                break missingId;
            }

            id = R.id.etVendor;
            EditText etVendor = ViewBindings.findChildViewById(rootView, id);
            if (etVendor == null) {
                break missingId;
            }

            id = R.id.imagePreview;
            ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
            if (imagePreview == null) {
                break missingId;
            }

            id = R.id.spinnerCategory;
            Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
            if (spinnerCategory == null) {
                break missingId;
            }

            id = R.id.spinnerType;
            Spinner spinnerType = ViewBindings.findChildViewById(rootView, id);
            if (spinnerType == null) {
                break missingId;
            }

            id = R.id.tvConfidence;
            TextView tvConfidence = ViewBindings.findChildViewById(rootView, id);
            if (tvConfidence == null) {
                break missingId;
            }

            // The root must be a ScrollView or this cast throws ClassCastException.
            return new ActivityReviewBinding((ScrollView) rootView, btnSave, etAmount, etDate, etInvoiceReg, etTaxRate, etTime, etVendor, imagePreview, spinnerCategory, spinnerType, tvConfidence);
        }
        // Runs only after a break; getResourceName converts the stored integer id into a readable
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
