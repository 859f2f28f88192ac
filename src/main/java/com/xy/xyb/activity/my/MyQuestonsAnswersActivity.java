/*
 * Shows the user's Q&A records as four fragment pages in a ViewPager, kept in step with a row of
 * radio buttons, and animates the icon of whichever voice answer is playing. A user tap on a radio
 * button moves the pager, and each page change checks the matching button and records currentPage.
 * The audio listener registered with AnswerAudioControl reads currentPage to pick comment-style or
 * plain voice icons. setupViews dereferences both view fields, so the binding class must have
 * assigned them before onCreate reaches it.
 */
package com.xy.xyb.activity.my;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.xy.xyb.R;
import com.xy.xyb.adapter.ViewPagerTabAdpader;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseFragmentActivity;
import com.xy.xyb.fragment.my.MyAnswersOrCollectFragment;
import com.xy.xyb.fragment.my.MyAnswersReplyOrPraiseFragment;
import com.xy.xyb.util.AnswerAudioControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的问答
 */

public class MyQuestonsAnswersActivity extends BaseFragmentActivity {

    /**
     * Package-private so the binding class in this package can assign it; it and the pager must be
     * non-null before setupViews runs.
     */
    RadioGroup rgMyAnswersSelect;
    protected ViewPager m_vpClassifyAnswers;

    /**
     * Index of the selected page, 0 to 3, set only in onPageSelected; pages 1 and 2 get
     * comment-style voice icons, pages 0 and 3 the plain ones.
     */
    private int currentPage = 0;

    //音频播放
    private ImageView playingView;//正在播放的控制View
    /**
     * Animation running on playingView; it is stopped before another starts, so at most one icon
     * animates at a time.
     */
    private AnimationDrawable playingAnimation;

    private List<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "我的问答";
        setContentView(R.layout.activity_my_questions_answers);
        setupViews();
    }

    private void setupViews() {
        setTitleText(pageTag);
        AnswerAudioControl.getInstance().init(this, voiceControlListener);
        rgMyAnswersSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only react to user taps, not to programmatic check() calls
                if (!rgMyAnswersSelect.findViewById(checkedId).isPressed()) {
                    return;
                }
                // These indexes must match the order the fragments are added below.
                switch (checkedId) {
                    case R.id.rb_my_answers_questions:
                        m_vpClassifyAnswers.setCurrentItem(0);
                        break;
                    case R.id.rb_my_answers_reply:
                        m_vpClassifyAnswers.setCurrentItem(1);
                        break;
                    case R.id.rb_my_answers_praise:
                        m_vpClassifyAnswers.setCurrentItem(2);
                        break;
                    case R.id.rb_my_answers_collect:
                        m_vpClassifyAnswers.setCurrentItem(3);
                        break;
                }
            }
        });
        // With four pages, a limit of 4 keeps every fragment alive, so switching tabs never
        // rebuilds one.
        m_vpClassifyAnswers.setOffscreenPageLimit(4);
        m_vpClassifyAnswers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // The check() calls below do not loop back into the pager, because the radio
                // listener returns early when the button is not pressed.
                currentPage = position;
                switch (position) {
                    case 0:
                        rgMyAnswersSelect.check(R.id.rb_my_answers_questions);
                        break;
                    case 1:
                        rgMyAnswersSelect.check(R.id.rb_my_answers_reply);
                        break;
                    case 2:
                        rgMyAnswersSelect.check(R.id.rb_my_answers_praise);
                        break;
                    case 3:
                        rgMyAnswersSelect.check(R.id.rb_my_answers_collect);
                        break;
                }
            }
        });
        // List order fixes the page index: 0 and 3 are MyAnswersOrCollectFragment with arguments 0
        // and 1, and 1 and 2 are MyAnswersReplyOrPraiseFragment with arguments 1 and 0.
        fragments = new ArrayList<>();
        Fragment myAnswersQuestionsFragment = MyAnswersOrCollectFragment.newInstance(0);
        Fragment replyToOtherFragment = MyAnswersReplyOrPraiseFragment.newInstance(1);
        Fragment othersReplyFragment = MyAnswersReplyOrPraiseFragment.newInstance(0);
        Fragment myAnswersCollectFragment = MyAnswersOrCollectFragment.newInstance(1);
        fragments.add(myAnswersQuestionsFragment);
        fragments.add(replyToOtherFragment);
        fragments.add(othersReplyFragment);
        fragments.add(myAnswersCollectFragment);
        ViewPagerTabAdpader adapter = new ViewPagerTabAdpader(getSupportFragmentManager(), fragments);
        m_vpClassifyAnswers.setAdapter(adapter);
        // Any new-reply count above zero, for example 3, opens on page 1; zero or less opens on
        // page 0. The radio button is checked explicitly because the radio listener ignores
        // programmatic checks.
        if (AppConfig.getInstance().getAnswersReplyNewMsg() > 0) {
            m_vpClassifyAnswers.setCurrentItem(1);
            rgMyAnswersSelect.check(R.id.rb_my_answers_reply);
        } else {
            m_vpClassifyAnswers.setCurrentItem(0);
            rgMyAnswersSelect.check(R.id.rb_my_answers_questions);
        }
    }

    /**
     * onAnimationStart casts the new drawable to AnimationDrawable, so both load_voice_play
     * drawables must be animation drawables or the cast fails.
     */
    private AnswerAudioControl.AinmContrl voiceControlListener = new AnswerAudioControl.AinmContrl() {
        @Override
        public void onAnimationStart(ImageView imageView) {
            if (playingAnimation != null) {
                playingAnimation.stop();
                if (playingView != null) {
                    // The static icon is chosen from the page selected now, not the page that was
                    // selected when playback began.
                    playingView.setImageResource(currentPage == 2 || currentPage == 1 ? R.mipmap.answer_comment_voice_1 : R.mipmap.answer_voice_icon_1);
                }
            }
            imageView.setImageResource(currentPage == 2 || currentPage == 1 ? R.drawable.answer_comment_load_voice_play
                    : R.drawable.answer_load_voice_play);
            playingView = imageView;
            playingAnimation = (AnimationDrawable) imageView.getDrawable();
            playingAnimation.start();
        }

        @Override
        public void onAnimationStop() {
            // Both fields stay set after a stop, so a later start stops this animation again
            // before starting the new one.
            if (playingAnimation != null) {
                playingAnimation.stop();
                if (playingView != null) {
                    playingView.setImageResource(currentPage == 2 || currentPage == 1 ? R.mipmap.answer_comment_voice_1 : R.mipmap.answer_voice_icon_1);
                }
            }
        }
    };
}
