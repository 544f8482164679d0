/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.jq.edu.data.entity;

public class PayAccountInfo {
}
