package io.lanrara.common.jpa;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.persistence.Id;

import org.hibernate.boot.spi.InFlightMetadataCollector;
import org.hibernate.boot.spi.MetadataContributor;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.enhanced.SequenceStyleGenerator;
import org.hibernate.mapping.Column;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.SimpleValue;
import org.hibernate.mapping.Table;
import org.jboss.jandex.IndexView;

/**
 * Applies {@link IdGenerator} while Hibernate builds its mapping: the id column takes the
 * annotation's column name, and a new row with no id gets the next value of the sequence named
 * after the annotation's value. An entity without the annotation gets its id from a sequence
 * named after the entity. An id that is already set is kept; an id that is not a number is left
 * as it is.
 */
public class IdGeneratorMetadataContributor implements MetadataContributor {

    @Override
    public void contribute(InFlightMetadataCollector metadataCollector, IndexView jandexIndex) {
        for (PersistentClass entity : metadataCollector.getEntityBindingMap().values()) {
            Field idField = entity.isInherited() ? null : findIdField(entity.getMappedClass());
            if (idField == null || !Number.class.isAssignableFrom(idField.getType())) {
                continue;
            }
            IdGenerator idGenerator = idField.getAnnotation(IdGenerator.class);
            SimpleValue id = (SimpleValue) entity.getIdentifier();
            if (idGenerator != null) {
                renameColumn(entity.getTable(), (Column) id.getColumnIterator().next(), idGenerator.columnName());
            }
            Properties parameters = new Properties();
            parameters.setProperty(SequenceStyleGenerator.SEQUENCE_PARAM, idGenerator != null ? idGenerator.value() : entity.getJpaEntityName());
            id.setIdentifierGeneratorStrategy(Generator.class.getName());
            id.setIdentifierGeneratorProperties(parameters);
            // Lets Hibernate tell a new row with a preset id from a stored one.
            id.setNullValue("undefined");
        }
    }

    private Field findIdField(Class<?> type) {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (field.isAnnotationPresent(Id.class)) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * The table keeps its columns by name, and numbers them in the order they were added, so all
     * of them are taken out and put back in that order with the column under its new name.
     */
    private void renameColumn(Table table, Column column, String name) {
        List<Column> columns = new ArrayList<>();
        for (Iterator<Column> iterator = table.getColumnIterator(); iterator.hasNext();) {
            columns.add(iterator.next());
            iterator.remove();
        }
        column.setName(name);
        columns.forEach(table::addColumn);
    }

    /**
     * The next sequence value, unless the entity already has an id.
     */
    public static class Generator extends SequenceStyleGenerator {
        @Override
        public Serializable generate(SharedSessionContractImplementor session, Object object) {
            Serializable id = session.getEntityPersister(null, object).getIdentifier(object, session);
            return id != null ? id : super.generate(session, object);
        }
    }
}
