package com.fenvatec.studio.entity;

/**
 * Represents an entity that either is, or is not a ghost.
 */
public interface Ghostable {

	/**
	 * @return Whether the entity is a ghost.
	 */
	boolean isGhost();

	/**
	 * Sets whether the entity is a ghost.
	 */
	void setGhost(boolean ghost);

}
