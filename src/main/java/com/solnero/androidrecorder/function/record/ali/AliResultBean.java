/*
 * Holds one JSON message from the speech transcriber, which AliSpeechTranslator's handler parses
 * with Gson into a header and a payload. Gson fills the fields by their names, so the snake_case
 * field names must match the JSON keys, and the getters and setters play no part in that mapping.
 * The translator reads only getPayload, getResult and getIndex.
 */
package com.solnero.androidrecorder.function.record.ali;

import java.util.List;

public class AliResultBean {
    
    /**
     * Gson leaves a field null when its key is missing from the JSON, so header or payload can be
     * null after parsing; the handler checks payload before using it.
     */
    private HeaderBean header;
    private PayloadBean payload;
    
    public HeaderBean getHeader() {
        
        return this.header;
    }
    
    public PayloadBean getPayload() {
        
        return this.payload;
    }
    
    public void setHeader(HeaderBean header) {
        
        this.header = header;
    }
    
    public void setPayload(PayloadBean payload) {
        
        this.payload = payload;
    }
    
    public static class HeaderBean {
        
        /**
         * Field names keep the JSON key spelling, such as message_id, because Gson matches keys to
         * field names exactly as written.
         */
        private String message_id;
        private String task_id;
        private String namespace;
        private String name;
        /**
         * The header status is an int, while the payload status is a long.
         */
        private int status;
        private String status_text;
        
        public String getMessage_id() {
            
            return this.message_id;
        }
        
        public String getTask_id() {
            
            return this.task_id;
        }
        
        public String getNamespace() {
            
            return this.namespace;
        }
        
        public String getName() {
            
            return this.name;
        }
        
        public int getStatus() {
            
            return this.status;
        }
        
        public String getStatus_text() {
            
            return this.status_text;
        }
        
        public void setMessage_id(String message_id) {
            
            this.message_id = message_id;
        }
        
        public void setTask_id(String task_id) {
            
            this.task_id = task_id;
        }
        
        public void setNamespace(String namespace) {
            
            this.namespace = namespace;
        }
        
        public void setName(String name) {
            
            this.name = name;
        }
        
        public void setStatus(int status) {
            
            this.status = status;
        }
        
        public void setStatus_text(String status_text) {
            
            this.status_text = status_text;
        }
    }
    
    public static class PayloadBean {
        
        /**
         * The handler reads result as the text of the current or finished sentence, and index as
         * the sentence index it stores last.
         */
        private int index;
        private String result;
        private double confidence;
        private List<Object> words;
        private long status;
        /**
         * begin_time is reached through getStartTime and setStartTime; the accessor names differ
         * from the field, but Gson still fills it from the begin_time key.
         */
        private long begin_time;
        private long time;
        
        public long getStartTime() {
            
            return begin_time;
        }
        
        public void setStartTime(long time) {
            
            this.begin_time = time;
        }
        
        public int getIndex() {
            
            return this.index;
        }
        
        public String getResult() {
            
            return this.result;
        }
        
        public double getConfidence() {
            
            return this.confidence;
        }
        
        public List<Object> getWords() {
            
            return this.words;
        }
        
        public long getStatus() {
            
            return this.status;
        }
        
        
        public long getTime() {
            
            return this.time;
        }
        
        public void setIndex(int index) {
            
            this.index = index;
        }
        
        public void setResult(String result) {
            
            this.result = result;
        }
        
        public void setConfidence(double confidence) {
            
            this.confidence = confidence;
        }
        
        public void setWords(List<Object> words) {
            
            this.words = words;
        }
        
        /**
         * Takes an int and stores it in the long status field, widening the value.
         */
        public void setStatus(int status) {
            
            this.status = status;
        }
        
        /**
         * Two overloads let callers pass either an int or a long; the int value is widened into
         * the long field.
         */
        public void setTime(int time) {
            this.time = time;
        }
        public void setTime(long time) {
    
            this.time = time;
        }
    }
}
