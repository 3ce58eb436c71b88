package com.zalvatra.apurikakusu.mvp.entity;

/**
 * The recovery question and its answer, kept as JSON (Gson) under the "security_question" pref.
 */
public class SecurityQuestion {
    private String question;
    private String answer;

    public SecurityQuestion(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
