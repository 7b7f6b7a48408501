/*
 * Shows a user's photos as a three-column grid. onCreateView inflates and binds the layout once
 * and keeps rootView. showDetail must come after it, because it uses mRecycler; it stores the
 * bean, builds a fresh adapter over the photo list, and wires taps to open AlbumPreviewActivity.
 * lazyLoad is empty, so nothing appears until showDetail is called.
 */
package com.belnetec.yinyuan.fragment;

import app.util.Logger;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.AlbumPreviewActivity;
import com.belnetec.yinyuan.adapter.PersonAlbumAdapter;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.DetailBean;

import java.util.ArrayList;

public class PersonalAlbumFragment extends BaseFragment {

    /**
     * Kept across calls, so a second onCreateView returns the same tree without inflating or
     * binding again.
     */
    public View rootView;
    public PersonAlbumAdapter albumAdapter;
    @BindView(R.id.rv_album)
    public RecyclerView mRecycler;

    /**
     * The tap handler reads this at tap time, so a later showDetail changes what taps open.
     */
    public DetailBean detailBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_personal_info, null);
            ButterKnife.bind(this, rootView);

        }
        return rootView;
    }

    @Override
    public void lazyLoad() {

    }

    public static PersonalAlbumFragment newInstance() {
        return new PersonalAlbumFragment();
    }

    public void showDetail(DetailBean bean) {

        // A null bean is ignored, and the grid keeps what it showed before.
        if (bean == null) {
            return;
        }
        detailBean = bean;
        Logger.log("xyz-5615615641-1-" + JSON.toJSONString(detailBean.getPhotoList()));

        //基本信息
        detailBean.getUserInfo();

        //相册
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        mRecycler.setLayoutManager(manager);
        mRecycler.setHasFixedSize(true);

        // Each call makes a new adapter that replaces the old one, so repeated calls do not pile
        // up listeners.
        albumAdapter = new PersonAlbumAdapter(mContext);
        mRecycler.setAdapter(albumAdapter);
        // The empty layout is shown when the photo list has no items.
        albumAdapter.setEmptyView(R.layout.empty_person_album_view, mRecycler);
        albumAdapter.setNewData(detailBean.getPhotoList());
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the tapped cell's index in the photo list. It is passed together
                // with the whole list and the uid, which is given once cast to int and once as it
                // is.
                if (detailBean != null && detailBean.getUserInfo() != null) {
                    UserInfo userInfo = detailBean.getUserInfo();
                    ArrayList<PhotoInfo> photoList = (ArrayList) detailBean.getPhotoList();
                    AlbumPreviewActivity.launchWithFee(getActivity(), 50, photoList, (int) userInfo.getUid(),
                            position, 0, userInfo.getUid(), userInfo.getAvatar());
                }
            }
        });
    }
}
