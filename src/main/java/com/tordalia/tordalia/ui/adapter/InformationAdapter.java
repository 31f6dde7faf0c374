/*
 * Adds nothing to CollectionInformationAdapter: the constructor forwards the context and list, so
 * rows bind exactly as they do there.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;

import com.tordalia.tordalia.model.InformationModel;

import java.util.List;

/**
 * 资讯列表适配器: 封面、标题、分类, 行与收藏的资讯相同
 */
public class InformationAdapter extends CollectionInformationAdapter {

    public InformationAdapter(Context context, List<InformationModel> dataSet) {
        super(context, dataSet);
    }
}
