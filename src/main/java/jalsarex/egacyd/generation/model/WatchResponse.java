package jalsarex.egacyd.generation.model;

/**
 * Reply to a view report: data is the user's number of successful views.
 */
public class WatchResponse extends InstallResponse {
}
