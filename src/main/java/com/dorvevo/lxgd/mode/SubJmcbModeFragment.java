/*
 * Lists the modes of one JMC-B type and sends the chosen one to the light. newInstance stores the
 * type in the arguments, onCreate reads it back, onViewCreated asks LightBUtils.getSubModeList for
 * that type's rows, and a tap stops the other sources before the mode goes out.
 */
package com.dorvevo.lxgd.mode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.base.BaseFragment;
import com.dorvevo.lxgd.main.MainService;
import com.dorvevo.lxgd.music.DeviceMicFragment;
import com.dorvevo.lxgd.music.LocalMusicManager;
import com.dorvevo.lxgd.music.PhoneMicFragment;
import com.dorvevo.lxgd.music.SpotifyMusicManager;
import com.dorvevo.lxgd.sports.SportsFragment;
import com.dorvevo.lxgd.utils.LightBUtils;

/**
 * One JMC-B mode type (1 to 7, the numbering of LightBUtils.getSubModeList) as a list. A tap
 * posts a ModeEvent with the type and the row's 1-based position, which is the parameter
 * LightBUtils.getDataWithTypeAndParam maps.
 */
public class SubJmcbModeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Argument key; newInstance writes it and onCreate reads it.
     */
    private static final String TYPE = "JMCB_TYPE";

    public static SubJmcbModeFragment newInstance(int type) {
        SubJmcbModeFragment fragment = new SubJmcbModeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.list_view)
    ListView mLv;
    Unbinder unbinder;
    SubJmcbModeAdapter mAdapter;
    /**
     * Stays 0 when no type was passed, either with no arguments or without the key.
     */
    int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sub_jmcb_mode_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The rows come from LightBUtils.getSubModeList for mType each time the view is created.
        mAdapter = new SubJmcbModeAdapter(getActivity(), LightBUtils.getSubModeList(getActivity(), mType));
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.setSelectedIndex(position);
        ModeData data = mAdapter.getItem(position);
        // The same stop sequence as SubFs0001ModeFragment, so whichever mode list is tapped takes
        // the light over from music, microphones, sports and colour.
        MainService.isMusic = false;
        EventAgent.post(new PhoneMicFragment.StopPhoneMicroEvent());
        EventAgent.post(new DeviceMicFragment.StopDeviceMicEvent());
        EventAgent.post(new SportsFragment.StopSportsEvent());
        EventAgent.post(new LocalMusicManager.StopPlayLocalMusicEvent());
        EventAgent.post(new SpotifyMusicManager.StopPlaySpotifyMusicEvent());
        EventAgent.post(new ColorFragment.ExitColorEvent());
        // The encoder's parameters start at 1; index is the 0-based row.
        EventAgent.post(new MainService.ModeEvent(data.type, data.index + 1));
    }

    /**
     * Carries no name string itself, only where to find it.
     */
    public static class ModeData {
        /**
         * Passed unchanged as ModeEvent's first value.
         */
        public int type;
        /**
         * The string array holding the row's name, and the row's 0-based index in it.
         */
        public int arrayId;
        /**
         * 0-based; onItemClick adds 1, so the row at index 2 sends parameter 3.
         */
        public int index;

        public ModeData(int type, int arrayId, int index) {
            this.type = type;
            this.arrayId = arrayId;
            this.index = index;
        }
    }
}
