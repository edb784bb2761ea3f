/*
 * Dislike dialog that lists the SDK's filter words by name and reports the chosen word to a
 * listener. The rows and the words list share indexes, so a tapped position maps straight back to
 * its FilterWord.
 */
package com.app.micaihu.ad.express;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告不喜欢原因选择框
 */
public class AdDislikeDialog extends TTDislikeDialogAbstract {
    /**
     * Set after construction through setOnDislikeListener, and may stay null.
     */
    private OnDislikeListener listener;

    public AdDislikeDialog(Context context, final List<FilterWord> words) {
        super(context);
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // The dialog closes before the listener runs, so with no listener set a tap only dismisses
        // it.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick(words.get(position));
            }
        });
        setContentView(listView);
    }

    public void setOnDislikeListener(OnDislikeListener listener) {
        this.listener = listener;
    }

    public interface OnDislikeListener {
        void onItemClick(FilterWord filterWord);
    }
}
