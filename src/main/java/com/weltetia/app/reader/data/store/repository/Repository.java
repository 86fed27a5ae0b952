package com.weltetia.app.reader.data.store.repository;

import com.weltetia.app.reader.data.cache.repository.DataRepository;

/**
 * The same repository operations under the name the book actions use.
 */
public interface Repository<T> extends DataRepository<T> {
}
