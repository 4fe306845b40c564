// Stands in for Firebase components' ComponentContainer.
package components;

import java.util.Set;

import inject.DependencyProvider;

public interface ComponentContainer {
    <T> T get(Class<T> type);

    <T> Set<T> setOf(Class<T> type);

    <T> DependencyProvider<T> getProvider(Class<T> type);

    Object getQualified(QualifiedKey key);
}
