/*
 * Binds a list of JcAudio songs to rows of the playlist_item layout, each with a title and a
 * ProgressBar. updateProgress keeps one row, progressPosition, as the one that shows progress, and
 * asks the RecyclerView to rebind each row whose bar changes. onBindViewHolder then draws the
 * fraction as a 0 to 100 value on that row and 0 on every other row. Row taps reach the listener
 * set by setOnItemClickListener as adapter positions.
 */
package com.bridebex.canon16;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.model.JcAudio;

import java.util.List;

/**
 * One row per song of the player's list: its title, and a progress bar that shows how far the
 * playing song has got. Only one row shows progress at a time.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.SongViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<JcAudio> songs;
    private OnItemClickListener onItemClickListener;
    /**
     * RecyclerView.NO_POSITION (-1) means no row shows progress; it is also what indexOf gives for
     * a song that is not in the list.
     */
    private int progressPosition = RecyclerView.NO_POSITION;
    private float progress;

    public PlaylistAdapter(List<JcAudio> songs) {
        // The caller's list is held as it is, so a later change to it needs a matching notify call
        // before rows are bound again.
        this.songs = songs;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows the fraction (0 to 1) on the row of that song, and clears the row that showed it before.
     */
    public void updateProgress(JcAudio song, float progress) {
        int position = songs.indexOf(song);
        // Rebinding the old row resets its bar, since onBindViewHolder shows progress only on
        // progressPosition: moving from song 0 to song 1 rebinds row 0 with 0 and row 1 with the
        // new fraction. When the same song just advances, this is skipped, so that row is rebound
        // once.
        if (position != progressPosition && progressPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(progressPosition);
        }
        progressPosition = position;
        this.progress = progress;
        // A song that is not in the list leaves no row showing progress once the old row has been
        // cleared.
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so that the row's layout parameters are resolved.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_item, parent, false);
        return new SongViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        holder.title.setText(songs.get(position).getTitle());
        // Every other row gets 0, which also resets a recycled holder that showed progress before;
        // a fraction of 0.5 becomes 50.
        holder.progress.setProgress(position == progressPosition ? Math.round(progress * 100) : 0);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ProgressBar progress;

        SongViewHolder(View row) {
            super(row);
            title = row.findViewById(R.id.title);
            progress = row.findViewById(R.id.progress);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives NO_POSITION while a row is being removed or before
                    // the next layout after a data change, so such taps are dropped.
                    int position = getAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
