// Stand-in for the CC live SDK's DWLiveListener (com.bokecc.sdk.mobile.live): the room's events,
// with exactly the callbacks the app's listener implements. The stand-in room (DWLive) calls
// onLiveStatus, onQuestion, onStreamEnd and onException, and through its test hooks
// onPublicChatMessage and onAnswer; the others stand for events of a real
// room (teachers, votes, lotteries ...) that the stand-in has no source for.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface DWLiveListener {

    void onAnnouncement(boolean b, String s);

    void onAnswer(Answer answer);

    void onBanChat(int i);

    void onBanStream(String s);

    void onBroadcastMsg(String s);

    void onChatMessageStatus(String s);

    void onCustomMessage(String s);

    void onExeternalQuestionnairePublish(String s, String s1);

    void onException(DWLiveException exception);

    void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> arrayList);

    void onHistoryChatMessage(ArrayList<ChatMessage> arrayList);

    void onInformation(String s);

    void onInitFinished(int i, List<QualityInfo> list);

    void onKickOut(int i);

    void onLivePlayedTime(int i);

    void onLivePlayedTimeException(Exception e);

    void onLiveStatus(DWLive.PlayStatus playStatus);

    void onLotteryResult(boolean b, String s, String s1, String s2);

    void onNotification(String s);

    void onPageChange(String s, String s1, int i, int i1);

    void onPracticStatis(PracticeStatisInfo practiceStatisInfo);

    void onPracticeClose(String s);

    void onPracticePublish(PracticeInfo practiceInfo);

    void onPracticeStop(String s);

    void onPracticeSubmitResult(PracticeSubmitResultInfo practiceSubmitResultInfo);

    void onPrivateChat(PrivateChatInfo privateChatInfo);

    void onPrivateChatSelf(PrivateChatInfo privateChatInfo);

    void onPrizeSend(int i, String s, String s1);

    void onPublicChatMessage(ChatMessage chatMessage);

    void onPublishQuestion(String s);

    void onQuestion(Question question);

    void onQuestionnairePublish(QuestionnaireInfo questionnaireInfo);

    void onQuestionnaireStatis(QuestionnaireStatisInfo questionnaireStatisInfo);

    void onQuestionnaireStop(String s);

    void onRollCall(int i);

    void onSilenceUserChatMessage(ChatMessage chatMessage);

    void onStartLottery(String s);

    void onStatisticsParams(Map<String, String> map);

    void onStopLottery(String s);

    void onStreamEnd(boolean b);

    void onSwitchSource(String s);

    void onSwitchVideoDoc(boolean b);

    void onUnBanChat(int i);

    void onUnbanStream();

    void onUserCountMessage(int i);

    void onVoteResult(JSONObject jsonObject);

    void onVoteStart(int i, int i1);

    void onVoteStop();

    void isPlayedBack(boolean b);
}
