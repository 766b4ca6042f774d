/*
 * Shows notes as cards, each with a title, a body preview, a last-updated time and an optional
 * background colour. The public notes list is filled from outside, and the code shown only reads
 * it. A bind with a non-empty payload list redraws just the time label. An empty payload list, or
 * the two-argument bind, redraws the whole card through NoteViewHolder.bind, which also queues a
 * RefreshRunnable for notes updated in the last hour. Each row offers Edit and Delete in a
 * long-press context menu.
 */
package notes.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import collections.ListUtils;

import com.google.android.material.card.MaterialCardView;
import com.pelnebex.notes.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import model.Note;
import notes.refresh.RefreshRunnable;
import toast.ToastUtils;

import util.StringUtils;

public final class NoteListAdapter extends RecyclerView.Adapter {
    public final ArrayList<Note> notes;

    public NoteListAdapter() {
        this.notes = new ArrayList();
    }

    /**
     * Returns null for any index at or past the list size instead of throwing; callers must still
     * pass a non-negative index.
     */
    public final Note getNote(final int i) {
        if (i < ListUtils.size(this.notes)) {
            return this.notes.get(i);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(this.notes);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i, final List list) {
        final NoteViewHolder noteViewHolder = (NoteViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter((Object) list, "payloads");
        // An empty payload list means a full rebind, while any payload at all only refreshes the
        // time text, so a change to the title, body or colour needs a bind without payloads.
        if (list.isEmpty()) {
            final Note note = this.notes.get(i);
            Intrinsics.checkNotNullExpressionValue((Object) note, "data[position]");
            noteViewHolder.bind(note);
            return;
        }
        final TextView timeView = noteViewHolder.timeView;
        Long updatedAt;
        // A missing updatedAt is formatted as time 0.
        if ((updatedAt = this.notes.get(i).updatedAt) == null) {
            updatedAt = 0L;
        }
        timeView.setText(ToastUtils.formatTime(updatedAt));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new NoteViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int value) {
        final NoteViewHolder holder = (NoteViewHolder)viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        final Note value2 = this.notes.get(value);
        Intrinsics.checkNotNullExpressionValue(value2, "data[position]");
        holder.bind(value2);
    }

    final class NoteViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener
    {
        public final MaterialCardView cardView;
        public final TextView contentView;
        public final TextView timeView;
        public final TextView titleView;

        public final void bind(final Note note) {
            String str;
            // A note without a title is labelled by its id, e.g. id 7 gives "Note #7", so such a
            // note needs a non-null id or checkNotNull throws.
            if (StringUtils.isEmpty(note.title)) {
                final Long id = note.id;
                Intrinsics.checkNotNull(id);
                str = Intrinsics.stringPlus("Note #", id);
            }
            else {
                str = note.title;
            }
            this.titleView.setText((CharSequence)str);
            final TextView contentView = this.contentView;
            final String content = note.body;
            String substring;
            if (content == null) {
                substring = null;
            }
            else {
                // The preview is at most the first 100 characters: a 250-character body shows
                // characters 0 to 99, a 40-character body shows whole, and a null body clears the
                // text.
                final int length = content.length();
                substring = content.substring(0, ((length <= 100) ? length : 100));
                Intrinsics.checkNotNullExpressionValue((Object)substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            }
            contentView.setText((CharSequence)substring);
            this.timeView.setText(ToastUtils.formatTime(note.updatedAt));
            final long currentTimeMillis = System.currentTimeMillis();
            Long updatedAt;
            // For the age test a null updatedAt counts as 0, which makes the note look very old,
            // so no refresh is queued for it.
            if ((updatedAt = note.updatedAt) == null) {
                updatedAt = 0L;
            }
            // notes changed within the last hour get their time label refreshed after a minute
            if (currentTimeMillis - updatedAt < 3600000L) {
                new Handler().postDelayed((Runnable)new RefreshRunnable(NoteListAdapter.this, this), 60000L);
            }
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException otherwise; a null or empty colour falls back to the
            // card_default_bg resource.
            if (!StringUtils.isEmpty(note.color)) {
                this.cardView.setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor(note.color)));
            }
            else {
                final MaterialCardView cardView = this.cardView;
                cardView.setCardBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(cardView.getContext(), R.color.card_default_bg)));
            }
        }

        @Override
        public void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
            // Each menu item's group id is the row's adapter position, so the menu handler can
            // tell which note was long-pressed; item ids 100 and 102 tell Edit from Delete, with
            // order 0 and 2.
            if (contextMenu != null) {
                contextMenu.add(this.getAdapterPosition(), 100, 0, (CharSequence)"Edit");
            }
            if (contextMenu != null) {
                contextMenu.add(this.getAdapterPosition(), 102, 2, (CharSequence)"Delete");
            }
        }

        public NoteViewHolder(final View view) {
            super(view);
            // long-press on the row: its Edit and Delete menu
            view.setOnCreateContextMenuListener(this);
            // Every lookup is checked non-null, so the item layout must contain cv_root,
            // tvNoteTitle, tvNote and tvTime.
            final View viewById = view.findViewById(R.id.cv_root);
            Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.cv_root)");
            this.cardView = (MaterialCardView)viewById;
            final View viewById2 = view.findViewById(R.id.tvNoteTitle);
            Intrinsics.checkNotNullExpressionValue(viewById2, "itemView.findViewById(R.id.tvNoteTitle)");
            this.titleView = (TextView)viewById2;
            final View viewById3 = view.findViewById(R.id.tvNote);
            Intrinsics.checkNotNullExpressionValue(viewById3, "itemView.findViewById(R.id.tvNote)");
            this.contentView = (TextView)viewById3;
            final View viewById4 = view.findViewById(R.id.tvTime);
            Intrinsics.checkNotNullExpressionValue(viewById4, "itemView.findViewById(R.id.tvTime)");
            this.timeView = (TextView)viewById4;
        }
    }
}
