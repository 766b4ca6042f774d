package notes.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnebex.notes.R;

/**
 * The note editor's colour picker: one swatch per colour code, the selected one marked. A tap on a
 * swatch selects it (or, on the selected one, clears the selection) through ItemClickListener.
 */
public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    public final String[] colors;

    /** Position of the selected colour, -1 for none. */
    public int selectedPosition = -1;

    public ColorAdapter(String[] colors) {
        this.colors = colors;
    }

    public final void setSelected(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        updateItem(previous, "");
        updateItem(position, "");
    }

    /** Redraws the swatch at the position (none for -1), the payload going with the change. */
    public final void updateItem(int position, String payload) {
        if (position >= 0 && position < colors.length) {
            notifyItemChanged(position, payload);
        }
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_color_item, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.swatch.setBackgroundColor(Color.parseColor(colors[position]));
        boolean selected = position == selectedPosition;
        holder.itemView.setSelected(selected);
        holder.check.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /** One swatch: the colour, and the mark shown while it is selected. */
    public final class ColorViewHolder extends RecyclerView.ViewHolder {

        public final View swatch;

        public final View check;

        public ColorViewHolder(View view) {
            super(view);
            swatch = view.findViewById(R.id.viewColor);
            check = view.findViewById(R.id.ivColorSelected);
            view.setOnClickListener(new ItemClickListener(ColorAdapter.this, this));
        }
    }
}
