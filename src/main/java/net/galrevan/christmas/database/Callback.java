/*
 * Hands the result of a load back to its caller; DataManager.loadPlayerData passes null to
 * onFailure.
 */
package net.galrevan.christmas.database;

public interface Callback<T> {

	void onSuccess(T result);

	void onFailure(T result);
}
