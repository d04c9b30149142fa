/*
 * Binds each stored favourite to a title row and sends both gestures to one listener. A row tap
 * and a remove tap both call onClick, which spreads the favourite's eight fields and the row's
 * current position into the listener call. Subclasses change where that call goes by overriding
 * onClick.
 */
package com.mivorio.dev540689.app553951.Adapaters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorio.dev540689.app553951.Interfaces.OnListFavouriteListener;
import com.mivorio.dev540689.app553951.Models.AudioFavourite;
import com.mivorio.dev540689.app553951.R;

import java.util.List;

/**
 * The rows of the first favourites tab: a tap opens the track, the remove control asks to remove it.
 */
public class AdapterFavourite extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final List<AudioFavourite> list;
    /**
     * Must be set before any row is tapped, because onClick uses it without a check.
     */
    private OnListFavouriteListener onListFavouriteListener;

    public AdapterFavourite(Activity activity, List<AudioFavourite> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setOnListFavouriteListener(OnListFavouriteListener onListFavouriteListener) {
        this.onListFavouriteListener = onListFavouriteListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous ViewHolder is enough here, because views are looked up by id on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.item_favourite, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AudioFavourite item = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(item.title);
        // getAdapterPosition is read when the row is tapped, not when it was bound, so a row that
        // moved after removals reports where it is now.
        holder.itemView.setOnClickListener(v -> onClick(v, item, holder.getAdapterPosition(), false));
        holder.itemView.findViewById(R.id.remove)
                .setOnClickListener(v -> onClick(v, item, holder.getAdapterPosition(), true));
    }

    /**
     * The remove flag chooses the listener method; both methods receive the same arguments.
     */
    protected void onClick(View view, AudioFavourite f, int position, boolean remove) {
        if (remove) {
            onListFavouriteListener.onFavouriteItemsRemove(view, f.title, f.title1, f.title2,
                    f.title3, f.title4, f.title5, f.title6, f.audio, position);
        } else {
            onListFavouriteListener.onFavouriteItemsClick(view, f.title, f.title1, f.title2,
                    f.title3, f.title4, f.title5, f.title6, f.audio, position);
        }
    }
}
