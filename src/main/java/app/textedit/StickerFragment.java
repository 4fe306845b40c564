/*
 * A fragment that shows the given stickers in a four-column grid through a StickerAdapter. The
 * host context must implement Listener, which is checked in onAttach, and the reference is cleared
 * in onDetach. Taps from the adapter go through a DelegatingCallback built around this fragment.
 */
package app.textedit;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.aigenerate.adapters.StickerAdapter;
import app.compat.DelegatingCallback;
import models.ChoiceItem;

import java.util.List;

import v89.talrovan.magiceraser.R;

public final class StickerFragment extends Fragment {

    public Listener listener;
    public List<ChoiceItem> stickers;

    public interface Listener {
        void onStickerSelected(ChoiceItem sticker);
    }

    /**
     * stickers must be non-null, because its size is logged here.
     */
    public StickerFragment(List<ChoiceItem> stickers) {
        this.stickers = stickers;
        Log.i("StickerFragment", "StickerFragment: " + stickers.size());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Listener throws RuntimeException at attach time instead
        // of failing later on a tap.
        if (context instanceof Listener) {
            this.listener = (Listener) context;
        } else {
            throw new RuntimeException(context + " must implement OnStickerSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);

        RecyclerView rvStickers = view.findViewById(R.id.rvStickers);

        rvStickers.setLayoutManager(new GridLayoutManager(this.getContext(), 4));
        rvStickers.setAdapter(new StickerAdapter(this.stickers, new DelegatingCallback(this, 7)));

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }
}
