/*
 * Empty model that satisfies MainContract.Model for the main screen.
 */
package com.jq.edu.ui.main;

public class MainModel implements MainContract.Model {

}
