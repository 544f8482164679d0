/*
 * Namespace for the static nested DataDTO, a read-only pair of Integer id and content string.
 */
package com.jq.edu.data.model;

public class EvaluationBean {
    public static class DataDTO {
        private Integer id;
        private String content;

        public Integer getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
