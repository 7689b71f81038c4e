package co.valmera.app.data.network.deserializers;

import co.valmera.app.data.model.timetable.TimetableEvent;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TimetableEventDeserializer implements JsonDeserializer<TimetableEvent>
{
    /**
     * Reads the event's own fields; a Gson of its own, without this deserializer, so that it does
     * not call itself.
     */
    private static final Gson PLAIN = new Gson();

    /**
     * Delegates so callers can use the typed deserializeEvent directly.
     */
    @Override
    public TimetableEvent deserialize(final JsonElement le, final Type t, final JsonDeserializationContext jdc) throws JsonParseException {
        return this.deserializeEvent(le, t, jdc);
    }

    /**
     * Null for anything but a JSON object.
     */
    public TimetableEvent deserializeEvent(final JsonElement je, final Type t, final JsonDeserializationContext jdc) throws JsonParseException {
        if (!je.isJsonObject()) {
            return null;
        }
        return PLAIN.fromJson(je, TimetableEvent.class);
    }
}
