/*
 * Stand-in for QAMsg of the live video SDK's UI module (com.bokecc.livemodule), which no registry
 * here serves: one entry of the live question-and-answer list, either a question or an answer.
 * Under the callers' short names, a() is the answer, b() the question, and c() the kind:
 * 1 for an answer, 0 for a question.
 */
package com.bokecc.livemodule.pojo;

import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;

public class QAMsg {

    private final Question question;
    private final Answer answer;

    public QAMsg(Question question) {
        this.question = question;
        this.answer = null;
    }

    public QAMsg(Answer answer) {
        this.question = null;
        this.answer = answer;
    }

    public Answer a() {
        return answer;
    }

    public Question b() {
        return question;
    }

    public int c() {
        return answer != null ? 1 : 0;
    }
}
