/*
 * Binds the transaction editing screen under a ScrollView root: a save button, six text fields for
 * amount, date, invoice registration, tax rate, time and vendor, an image preview and two
 * spinners. inflate builds the activity_edit_transaction layout and defers to bind. bind resolves
 * the ten views by id, one after another, and stops at the first absent one with a
 * NullPointerException carrying that view's resource name. A successful bind yields an instance
 * whose public fields are final and never null, usable for as long as the caller holds the view
 * tree.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.ralvavia.aoiro.aoiroassistant.R;

public final class ActivityEditTransactionBinding implements ViewBinding {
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

    private ActivityEditTransactionBinding(@NonNull ScrollView rootView, @NonNull Button btnSave,
            @NonNull EditText etAmount, @NonNull EditText etDate, @NonNull EditText etInvoiceReg,
            @NonNull EditText etTaxRate, @NonNull EditText etTime, @NonNull EditText etVendor,
            @NonNull ImageView imagePreview, @NonNull Spinner spinnerCategory, @NonNull Spinner spinnerType) {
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
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shorthand with no parent: the root gets no layout params from a parent and is not attached
     * anywhere, so the caller must add it itself.
     */
    @NonNull
    public static ActivityEditTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_transaction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditTransactionBinding bind(@NonNull View rootView) {
        // Views are checked in a fixed order and the exception names only the first gap. For
        // example, if btnSave and etAmount are found but etDate is not, id is left at R.id.etDate
        // and the message ends with that id's resource name, even if later views such as etVendor
        // are missing too.
        int id;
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

            // The root must be a ScrollView for this cast to succeed; the ten found views go to
            // the constructor in declaration order.
            return new ActivityEditTransactionBinding((ScrollView) rootView, btnSave, etAmount, etDate, etInvoiceReg, etTaxRate, etTime, etVendor, imagePreview, spinnerCategory, spinnerType);
        }
        // getResourceName turns the numeric id into its readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
