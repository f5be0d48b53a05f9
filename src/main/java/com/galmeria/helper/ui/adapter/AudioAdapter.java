/*
 * Lists audio tracks, each with a checkbox, so the user can pick several. Rows are inflated from
 * item_audio only when no recycled view is offered, and they are rebound on every getView. The
 * checkbox is handed to CheckableAdapter, which holds the checked positions, and getCheckedAudios
 * turns those positions back into Audio objects.
 */
package com.galmeria.helper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.api.client.util.Lists;
import com.galmeria.helper.R;
import com.galmeria.helper.model.Audio;

import java.util.List;

public class AudioAdapter extends CheckableAdapter {

    private Context context;
    private List<Audio> audios;

    public AudioAdapter(Context context, List<Audio> audios) {
        this.audios = audios;
        this.context = context;
    }


    private void bindView(View v, int i) {
        Audio audio = audios.get(i);
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
        // Restores the tick from the stored positions, so a recycled row does not keep the
        // previous track's state.
        bindCheckBox(checkBox, i);
        TextView nameTextView = (TextView) v.findViewById(R.id.nameTextView);
        nameTextView.setText(audio.getTitle());
        TextView artistTextView = (TextView) v.findViewById(R.id.artistTextView);
        artistTextView.setText(audio.getArtist());
    }

    protected View inflateLayout(int id) {
        return LayoutInflater.from(context).inflate(id, null);
    }
    
    /**
     * Maps each selected position to its track in the selection set's iteration order, not the
     * order of ticking. The positions index the current list, so the list must not have shrunk
     * since they were selected.
     */
    public List<Audio> getCheckedAudios() {
        List<Audio> checkedAudios = Lists.newArrayList();
         for (int i  : getSelectedPositions()) {
            checkedAudios.add(audios.get(i));
        }
        return checkedAudios;
    }

    @Override
    public int getCount() {
        return audios.size();
    }

    /**
     * Returns the position itself, not the Audio at that position.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        if (v == null) {
            v = inflateLayout(R.layout.item_audio);
        }
        bindView(v, i);
        return v;
    }
}
