/*
 * Builds a request body as a list of messages; each message has its own sender, text, validity
 * period, regional settings and list of destinations, and each destination holds one recipient.
 * Both nested classes are static, so they can be created without an outer instance. Lists are
 * stored by reference, so later changes to a list the caller still holds show up in this bean.
 */
package com.box.lib_apidata.entities.otp;

import java.util.List;

/**
 * Request that sets how long a sent pin stays valid, written with fastjson (by its getters).
 */
public class ValidityPeriodBean {

    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    public static class MessagesBean {

        /**
         * An int with no unit or range check here; it is 0 when never set.
         */
        private int validityPeriod;
        private String from;
        private String text;
        /**
         * One message can go to several recipients; the list stays null unless set.
         */
        private List<DestinationsBean> destinations;
        private Regional regional;

        public List<DestinationsBean> getDestinations() {
            return destinations;
        }

        public String getFrom() {
            return from;
        }

        public Regional getRegional() {
            return regional;
        }

        public String getText() {
            return text;
        }

        public int getValidityPeriod() {
            return validityPeriod;
        }

        public void setDestinations(List<DestinationsBean> destinations) {
            this.destinations = destinations;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setRegional(Regional regional) {
            this.regional = regional;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValidityPeriod(int validityPeriod) {
            this.validityPeriod = validityPeriod;
        }

        public static class DestinationsBean {

            private String to;

            public String getTo() {
                return to;
            }

            public void setTo(String to) {
                this.to = to;
            }
        }
    }
}
