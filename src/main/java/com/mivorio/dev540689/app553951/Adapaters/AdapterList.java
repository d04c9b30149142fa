/*
 * Drives a track list whose items are either tracks or native-ad slots. Each item's nativeAd flag
 * tells them apart and chooses both the layout and the binding. Ad rows hand their views to the
 * shared AdManager. Track rows show the title and a lock icon, and report a tap either as a locked
 * tap or as a play tap. Lock state combines the item's own locked flag with PrefSettings' record
 * of a watched reward video.
 */
package com.mivorio.dev540689.app553951.Adapaters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorio.dev540689.app553951.AdManager.AdManager;
import com.mivorio.dev540689.app553951.Helper.PrefSettings;
import com.mivorio.dev540689.app553951.Interfaces.OnPlayListListener;
import com.mivorio.dev540689.app553951.Models.AudioModels;
import com.mivorio.dev540689.app553951.R;

import java.util.List;

/**
 * The rows of a track list: a track shows its title and whether it is still locked; a native-ad
 * slot gets its ad from AdManager.
 */
public class AdapterList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType and checked again in onCreateViewHolder to choose item_ad or
     * item_list.
     */
    private static final int VIEW_TRACK = 0;
    private static final int VIEW_AD = 1;

    private final Activity activity;
    private final List<AudioModels> list;
    private final AdManager adManager;
    private final PrefSettings prefSettings;
    private OnPlayListListener onPlayListListener;

    public AdapterList(Activity activity, List<AudioModels> list, AdManager adManager) {
        this.activity = activity;
        this.list = list;
        this.adManager = adManager;
        this.prefSettings = new PrefSettings(activity.getApplicationContext());
    }

    public void setOnPlayListListener(OnPlayListListener onPlayListListener) {
        this.onPlayListListener = onPlayListListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so an ad row and a track row never share a recycled
        // view.
        return list.get(position).nativeAd ? VIEW_AD : VIEW_TRACK;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(viewType == VIEW_AD ? R.layout.item_ad : R.layout.item_list, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AudioModels item = list.get(position);
        View view = holder.itemView;
        if (item.nativeAd) {
            // The row's template view, frame, loading view and the row itself all go to AdManager.
            // None of the track binding below runs for an ad row.
            adManager.buildNativeRecyclerview(view.findViewById(R.id.template_view),
                    view.findViewById(R.id.native_frame), view.findViewById(R.id.native_loading),
                    (RelativeLayout) view);
            return;
        }
        // A locked item counts as open once PrefSettings reports a reward video for its seven
        // titles. Example: locked true with no record gives locked, so the icon shows and a tap
        // goes to onPlayListLocked. Once the record exists, the same item binds as unlocked.
        boolean locked = item.locked && !prefSettings.getAudioRewardVideo(item.title, item.title1,
                item.title2, item.title3, item.title4, item.title5, item.title6);
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        view.findViewById(R.id.lock).setVisibility(locked ? View.VISIBLE : View.GONE);
        // The lock decision is captured at bind time, so a row keeps the tap behaviour it was
        // bound with until it is bound again.
        view.setOnClickListener(v -> {
            if (locked) {
                onPlayListListener.onPlayListLocked(v, item.title, item.title1, item.title2,
                        item.title3, item.title4, item.title5, item.title6, holder.getAdapterPosition());
            } else {
                onPlayListListener.onPlayListItemsClick(v, item.title, item.title1, item.title2,
                        item.title3, item.title4, item.title5, item.title6, item.audio,
                        holder.getAdapterPosition());
            }
        });
    }
}
