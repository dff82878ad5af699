/*
 * Shows the main tab bar as a RecyclerView list. Each MainBarList row gets its icon and title.
 * Both are marked selected when the row's type equals selectedType. A dot shows only on the type 8
 * row, and only while redDot is set. Clicks reach the listener as onBarClick for another tab and
 * as onBarReselected for the current one. setSelectedType and setRedDot rebind every row, so the
 * owner calls them after its own state changes.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bkw_futures.R;

import com.prisavan.bean.MainBarList;

import java.util.List;

public class MainBarAdapter extends RecyclerView.Adapter<MainBarAdapter.BarHolder> {

    public interface OnBarClickListener {
        void onBarClick(View view);

        void onBarReselected(View view);
    }

    private final Context context;
    private final List<MainBarList> bars;
    private int selectedType;
    private boolean redDot;
    private OnBarClickListener listener;

    public MainBarAdapter(int showtag, Context context, List<MainBarList> bars, int templateType, boolean tag, boolean choose) {
        // The list is kept as given, not copied, so later changes the caller makes show up after
        // the next notify.
        this.selectedType = showtag;
        this.context = context;
        this.bars = bars;
    }

    public void setSelectedType(int type) {
        selectedType = type;
        notifyDataSetChanged();
    }

    public void setRedDot(boolean show) {
        redDot = show;
        notifyDataSetChanged();
    }

    public void setOnBarClickListener(OnBarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BarHolder(LayoutInflater.from(context).inflate(R.layout.item_main_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(BarHolder holder, int position) {
        MainBarList bar = bars.get(position);
        // Entries built by MainBarList's constructor always hold a decimal string here. A type
        // that is not a decimal integer throws NumberFormatException during binding.
        int type = Integer.parseInt(bar.getType());
        boolean selected = type == selectedType;
        holder.icon.setImageResource(bar.getIcon());
        holder.icon.setSelected(selected);
        holder.title.setText(bar.getTitle());
        holder.title.setSelected(selected);
        // The dot needs both conditions: redDot must be set and the row's type must be 8; every
        // other row stays GONE.
        holder.dot.setVisibility(redDot && type == 8 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) return;
            // Compares against selectedType at click time, not the bind-time selected flag. A
            // click that lands after setSelectedType but before the rebind still counts as a
            // reselect of the current tab.
            if (type != selectedType) {
                listener.onBarClick(holder.itemView);
            } else {
                listener.onBarReselected(holder.itemView);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return bars == null ? 0 : bars.size();
    }

    static class BarHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final View dot;

        BarHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_bar_iv);
            title = itemView.findViewById(R.id.item_bar_tv);
            dot = itemView.findViewById(R.id.item_bar_dot);
        }
    }
}
