/*
 * Binds a timetable response whose "data" object holds an "events" array. Gson fills the inner
 * Events with a list of TimetableEvent, reached through getEvents().getTimetableEvents().
 */
package co.valmera.app.data.model.timetable;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimetableEventModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private Events events = null;

    public Events getEvents() {
        return events;
    }

    public void setEvents(Events events) {
        this.events = events;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing TimetableEventModel
     * instance.
     */
    public class Events {
        @SerializedName("events")
        @Expose
        private ArrayList<TimetableEvent> timetableEvents = new ArrayList<>();

        public ArrayList<TimetableEvent> getTimetableEvents() {
            return timetableEvents;
        }

        public void setTimetableEvents(ArrayList<TimetableEvent> timetableEvents) {
            this.timetableEvents = timetableEvents;
        }
    }
}
