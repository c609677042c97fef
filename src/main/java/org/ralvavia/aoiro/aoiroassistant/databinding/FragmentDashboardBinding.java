package org.ralvavia.aoiro.aoiroassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.ralvavia.aoiro.aoiroassistant.R;

/**
 * Typed handle to fragment_dashboard: the three totals and the bar chart, under a LinearLayout
 * root.
 */
public final class FragmentDashboardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout barChart;

    @NonNull
    public final TextView tvExpenseTotal;

    @NonNull
    public final TextView tvIncomeTotal;

    @NonNull
    public final TextView tvProfit;

    private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout barChart,
            @NonNull TextView tvExpenseTotal, @NonNull TextView tvIncomeTotal,
            @NonNull TextView tvProfit) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.tvExpenseTotal = tvExpenseTotal;
        this.tvIncomeTotal = tvIncomeTotal;
        this.tvProfit = tvProfit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDashboardBinding bind(@NonNull View rootView) {
        int id;
        // The first view not found leaves its id here for the message.
        missingId:
        {
            id = R.id.barChart;
            LinearLayout barChart = ViewBindings.findChildViewById(rootView, id);
            if (barChart == null) {
                break missingId;
            }

            id = R.id.tvExpenseTotal;
            TextView tvExpenseTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvExpenseTotal == null) {
                break missingId;
            }

            id = R.id.tvIncomeTotal;
            TextView tvIncomeTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvIncomeTotal == null) {
                break missingId;
            }

            id = R.id.tvProfit;
            TextView tvProfit = ViewBindings.findChildViewById(rootView, id);
            if (tvProfit == null) {
                break missingId;
            }

            return new FragmentDashboardBinding((LinearLayout) rootView, barChart, tvExpenseTotal,
                    tvIncomeTotal, tvProfit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
