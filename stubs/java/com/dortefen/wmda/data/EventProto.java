// Stand-in for the analytics vendor SDK's EventProto: the event record and its byte form (used to
// pass events between processes).
package com.dortefen.wmda.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EventProto {

    public static final class Event {
        public String type = "";
        public String name = "";
        public String page = "";
        public long time;
        public Map<String, String> attributes = new LinkedHashMap<>();

        public static Event parseFrom(byte[] data) throws IOException {
            if (data == null) {
                throw new IOException("no event data");
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            Event event = new Event();
            event.type = in.readUTF();
            event.name = in.readUTF();
            event.page = in.readUTF();
            event.time = in.readLong();
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                event.attributes.put(in.readUTF(), in.readUTF());
            }
            return event;
        }

        public static byte[] toByteArray(Event event) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            try {
                out.writeUTF(event.type);
                out.writeUTF(event.name);
                out.writeUTF(event.page);
                out.writeLong(event.time);
                out.writeInt(event.attributes.size());
                for (Map.Entry<String, String> entry : event.attributes.entrySet()) {
                    out.writeUTF(entry.getKey());
                    out.writeUTF(entry.getValue() == null ? "" : entry.getValue());
                }
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        @Override
        public String toString() {
            return type + " " + name + " @" + page + " " + attributes;
        }
    }
}
