package com.lanrerix.teacher.main.model.entity;

/**
 * Request body of getContractedSongs.
 */
public class MusicIDSEntity {
}
