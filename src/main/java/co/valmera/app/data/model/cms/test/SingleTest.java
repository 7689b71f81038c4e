/*
 * Leaves the test JSON untouched and records answers in a separate JsonObject keyed by each
 * question's id as a string. Callers address questions by list index, and getAnswer and setAnswer
 * turn that index into the question's id.
 */
package co.valmera.app.data.model.cms.test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One CMS test being taken: its questions as the server sent them at start
 * ({@code {name, duration, questions: [{id, text, options: [..]}]}}) and the option the student
 * chose for each question, by question id.
 */
public class SingleTest {

    private final JsonObject test;
    private final JsonObject answers = new JsonObject();

    public SingleTest(JsonObject test) {
        // A null test becomes an empty object, so the getters fall back to an empty name, a
        // duration of 0 and no questions.
        this.test = test == null ? new JsonObject() : test;
    }

    public String getName() {
        return test.has("name") ? test.get("name").getAsString() : "";
    }

    /** Minutes the test allows; 0 when it has no limit. */
    public int getDuration() {
        return test.has("duration") ? test.get("duration").getAsInt() : 0;
    }

    public JsonArray getQuestions() {
        return test.has("questions") ? test.getAsJsonArray("questions") : new JsonArray();
    }

    public JsonObject getQuestion(int index) {
        return getQuestions().get(index).getAsJsonObject();
    }

    /** The chosen option's index for a question, or -1 while it is unanswered. */
    public int getAnswer(int index) {
        // For example, if question 2 has id 17 and setAnswer(2, 3) has run, answers holds "17": 3
        // and this returns 3.
        JsonElement answer = answers.get(getQuestion(index).get("id").getAsString());
        return answer == null ? -1 : answer.getAsInt();
    }

    public void setAnswer(int index, int option) {
        // Setting an answer again replaces the earlier choice, because addProperty overwrites the
        // key.
        answers.addProperty(getQuestion(index).get("id").getAsString(), option);
    }

    public JsonObject getAnswers() {
        return answers;
    }
}
