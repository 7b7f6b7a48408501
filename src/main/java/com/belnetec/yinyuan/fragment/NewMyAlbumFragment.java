package com.belnetec.yinyuan.fragment;

/**
 * The user's own album as a page; its preview results come back through the album preview.
 */
public class NewMyAlbumFragment extends BaseFragment {
}
