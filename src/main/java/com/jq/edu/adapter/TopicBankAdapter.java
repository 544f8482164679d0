/*
 * Declares an empty class that has no fields or methods.
 */
package com.jq.edu.adapter;

public class TopicBankAdapter {
}
