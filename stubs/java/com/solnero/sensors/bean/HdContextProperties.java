package com.solnero.sensors.bean;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the company analytics wrapper com.solnero.sensors (not served by any registry),
 * written from the app's calls. Events go to the real Sensors Data SDK (SensorsDataAPI), which
 * sends nothing without a configured server.
 */
public class HdContextProperties {
    private static class Entry {
        final ContextProperty property;
        final List<HdEvent> events;
        final String value;

        Entry(ContextProperty property, List<HdEvent> events, String value) {
            this.property = property;
            this.events = new ArrayList<>(events);
            this.value = value;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    /** Adds property = value to each event of the given kinds tracked with these properties. */
    public void setProperty(ContextProperty property, List<HdEvent> events, String value) {
        entries.add(new Entry(property, events, value));
    }

    /** Puts the properties meant for this event into props. */
    public void applyTo(HdEvent event, org.json.JSONObject props) {
        for (Entry e : entries) {
            if (e.events.contains(event) && e.value != null) {
                try {
                    props.put("hd_" + e.property.name().toLowerCase(java.util.Locale.ROOT), e.value);
                } catch (org.json.JSONException ignored) {
                }
            }
        }
    }
}
